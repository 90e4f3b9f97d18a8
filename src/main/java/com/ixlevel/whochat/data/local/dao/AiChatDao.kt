/*
 * Room DAO for ai_table in OCEGDataBase. It adds rows, rewrites a row's message and status by uid,
 * and lists one uid's rows on a channel, newest first.
 */
package com.ixlevel.whochat.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixlevel.whochat.data.local.entity.AiChatEntity

@Dao
interface AiChatDao {

    /**
     * ABORT makes a key conflict throw instead of overwriting. The method is not suspend, so it
     * blocks its caller and must run off the main thread.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertMessage(chatEntity: AiChatEntity)

    @Query("UPDATE ai_table SET message=:message,status=:status WHERE uid =:id")
    suspend fun updateMessage(id: String, message: String, status: Boolean)

    @Query("SELECT * FROM ai_table where channel =:channel AND uid =:uid ORDER BY time DESC")
    suspend fun loadAllByChannel(uid: String, channel: String): List<AiChatEntity>

}
