package com.ixlevel.whochat.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixlevel.whochat.data.local.entity.UserEntity

@Dao
interface UserDao {

    /**
     * REPLACE overwrites the stored user when uid already exists. findUser returns null when absent.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(entity: UserEntity)

    @Query("SELECT * FROM contact_table WHERE uid=:uid")
    suspend fun findUser(uid: String): UserEntity?

    @Query("DELETE FROM contact_table WHERE uid=:uid")
    suspend fun deleteUser(uid: String)
}
