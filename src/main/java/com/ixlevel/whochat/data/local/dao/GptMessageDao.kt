/*
 * Room DAO for gpt_msg_table in GptMessageDatabase. Messages are inserted, watched as Flows newest
 * first, rewritten in place by uid and deleted by uid.
 */
package com.ixlevel.whochat.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ixlevel.whochat.data.local.entity.GptChatMessageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface GptMessageDao {

    /**
     * With no strategy given, Room uses ABORT, so a repeated key throws.
     */
    @Insert
    suspend fun insertMessage(entity: GptChatMessageEntity)

    @Query("SELECT * FROM gpt_msg_table ORDER BY time DESC")
    fun loadAll(): Flow<List<GptChatMessageEntity>>

    /**
     * Filters rows on sid, but the Flow re-emits whenever gpt_msg_table changes, including changes
     * to other sessions.
     */
    @Query("SELECT * FROM gpt_msg_table WHERE sid=:sessionId ORDER BY time DESC")
    fun loadABySessionId(sessionId: String): Flow<List<GptChatMessageEntity>>

    @Query("DELETE FROM gpt_msg_table WHERE uid=:messageId")
    suspend fun deleteMessageById(messageId: String)

    /**
     * Overwrites content, refer, suggest, time and status together. Because time is replaced, the
     * updated row can move within the time DESC order of both Flows.
     */
    @Query("UPDATE gpt_msg_table SET content=:message,refer=:refer,suggest=:suggest,time=:time,status=:status WHERE uid=:messageId")
    suspend fun updateMessageById(
        message: String,
        refer: String,
        suggest: String,
        time: Long,
        status: Int,
        messageId: String
    )

}
