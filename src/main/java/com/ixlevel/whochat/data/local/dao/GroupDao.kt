package com.ixlevel.whochat.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixlevel.whochat.data.local.entity.GroupEntity

@Dao
interface GroupDao {

    /**
     * REPLACE overwrites the row on a duplicate uid, so a re-fetch refreshes a stored group.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGroup(entity: GroupEntity)

    @Query("SELECT * from group_table WHERE uid=:gid")
    suspend fun findGroup(gid: String): GroupEntity?

    @Query("DELETE from group_table WHERE uid=:gid")
    suspend fun deleteGroup(gid: String)

}
