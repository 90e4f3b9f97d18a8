/*
 * Room DAO for session_table in OCEGDataBase. A session row is addressed by the pair sgid and
 * guid, so most statements take both a session id and a user id. The list and unread-count queries
 * return Flows that re-emit when the table changes.
 */
package com.ixlevel.whochat.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixlevel.whochat.data.local.entity.SessionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SessionDao {

    /**
     * ABORT: inserting a session whose key exists throws. update matches on the entity's primary
     * key and changes nothing when no row matches.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(entity: SessionEntity)

    @Update
    suspend fun update(entity: SessionEntity)

    @Query("SELECT * FROM session_table WHERE guid =:uid ORDER BY time DESC")
    fun loadAllByUid(uid: String): Flow<List<SessionEntity>>

    @Query(
        "DELETE FROM session_table WHERE sgid=:sid AND guid=:uid"
    )
    suspend fun deleteSession(sid: String, uid: String)

    /**
     * This update and the next are not suspend, so they block the calling thread and must stay off
     * the main thread.
     */
    @Query("UPDATE session_table SET unread_count=:unReadCount WHERE sgid=:sid AND guid =:uid")
    fun updateUnReadCount(sid: String, uid: String, unReadCount: Int)

    @Query("UPDATE session_table SET at_unread_count=:atUnreadCount WHERE sgid=:sid AND guid =:uid")
    fun updateAtUnReadCount(sid: String, uid: String, atUnreadCount: Int)

    @Query("UPDATE session_table SET stick=:isSticky WHERE guid =:uid AND sgid=:sid")
    suspend fun updateSessionSticky(uid: String, sid: String, isSticky: Boolean)

    @Query("UPDATE session_table SET status=:status WHERE sgid=:sid AND guid =:uid")
    suspend fun updateSessionStatus(sid: String, uid: String, status: Int)

    /**
     * SUM over no rows is NULL, so a user with no sessions yields null rather than 0. Unread
     * counts of 2 and 3 yield 5.
     */
    @Query("SELECT SUM(unread_count) FROM session_table WHERE guid=:uid")
    fun queryUnreadCount(uid: String): Flow<Int?>

    /**
     * Emits null when no row exists for that sgid and guid pair.
     */
    @Query("SELECT unread_count FROM session_table WHERE sgid=:sid AND guid =:uid")
    fun querySessionUnReadCount(sid: String, uid: String): Flow<Int?>

    /**
     * Returns null when no row matches the pair.
     */
    @Query("SELECT * FROM session_table WHERE guid =:uid AND sgid=:sid")
    suspend fun querySessionBySidAndUserId(uid: String, sid: String): SessionEntity?

}
