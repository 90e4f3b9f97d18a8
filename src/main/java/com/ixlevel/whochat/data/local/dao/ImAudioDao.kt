/*
 * Room DAO for the ImAudioEntity table in OCEGDataBase; inserting a row whose key exists replaces
 * that row.
 */
package com.ixlevel.whochat.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.ixlevel.whochat.data.local.entity.ImAudioEntity

@Dao
interface ImAudioDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: ImAudioEntity)
}
