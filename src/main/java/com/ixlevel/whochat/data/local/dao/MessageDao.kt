/*
 * Room DAO for msg_table, shared by MessageDatabase and OCEGDataBase. Messages are stored, watched
 * per session oldest first, patched one column at a time by uid, and deleted by uid or by sid.
 */
package com.ixlevel.whochat.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixlevel.whochat.data.local.entity.MessageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MessageDao {

    /**
     * REPLACE: a media send stores its message again once the upload has filled in extra.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessage(entity: MessageEntity)

    @Query("SELECT * FROM msg_table WHERE sid =:sid ORDER BY time ASC")
    fun loadAllBySid(sid: String): Flow<List<MessageEntity>>

    /**
     * Besides the rows of sid, this also returns rows whose at column contains sid anywhere as a
     * substring. For sid "g1", a row with sid "u5" and at "x,g1" is included.
     */
    @Query("SELECT * FROM msg_table WHERE sid=:sid OR at LIKE '%' ||:sid || '%'  ORDER BY time ASC")
    fun loadMessagesFlow(sid: String): Flow<List<MessageEntity>>


    /**
     * Each of these updates changes a single column of the row with that uid and does nothing when
     * no row matches.
     */
    @Query("UPDATE msg_table SET ack_status=:status WHERE uid=:messageId")
    suspend fun updateMessageAckStatus(status: Boolean, messageId: String)

    @Query("UPDATE msg_table SET local_file_path=:localFilePath WHERE uid=:messageId")
    suspend fun updateMessageLocalFilePath(localFilePath: String, messageId: String)

    @Query("UPDATE msg_table SET status=:status WHERE uid =:messageId")
    suspend fun updateStatus(status: Int, messageId: String)

    @Query("DELETE FROM msg_table WHERE uid=:messageId")
    suspend fun deleteMessageById(messageId: String)

    @Query("DELETE FROM msg_table WHERE sid=:sid")
    suspend fun deleteMessageBySid(sid: String)

    /**
     * Has no filter and returns every row of msg_table. It is not suspend and blocks, which
     * MessageDatabase allows on the main thread but OCEGDataBase does not.
     */
    @Query("SELECT * FROM msg_table")
    fun loadMessageByRoomID(): List<MessageEntity>

    /**
     * One-shot snapshot counterpart of the loadAllBySid Flow, with the same filter and order.
     */
    @Query("SELECT * FROM msg_table WHERE sid=:sid ORDER BY time ASC")
    suspend fun loadHistory(sid: String): List<MessageEntity>
}
