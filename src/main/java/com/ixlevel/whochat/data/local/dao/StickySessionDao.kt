/*
 * Room DAO for sticky_group_table in OCEGDataBase.
 */
package com.ixlevel.whochat.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixlevel.whochat.data.local.entity.StickySessionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StickySessionDao {

    /**
     * IGNORE keeps an existing row with the same key untouched and silently drops the new one.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertGroup(entity: StickySessionEntity)

    /**
     * Leaves out rows with created_time 0 and returns the rest, newest created first.
     */
    @Query("SELECT * FROM sticky_group_table WHERE guid =:uid AND created_time <> 0 ORDER BY created_time DESC")
    fun queryAllStickySession(uid: String): Flow<List<StickySessionEntity>>

    /**
     * Matches on sgid only, so it removes that session's rows for every guid.
     */
    @Query(
        "DELETE FROM sticky_group_table WHERE sgid=:sid"
    )
    suspend fun deleteStickySession(sid: String)

}
