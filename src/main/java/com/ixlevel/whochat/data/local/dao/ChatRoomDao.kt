/*
 * Room DAO for room_table in ChatRoomDataBase.
 */
package com.ixlevel.whochat.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixlevel.whochat.data.local.entity.ChatRoomEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChatRoomDao {

    /**
     * ABORT: inserting a room whose key already exists throws rather than replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(entity: ChatRoomEntity)

    /**
     * The Flow emits the whole table again after each change to room_table, ordered by uid
     * descending.
     */
    @Query("SELECT * FROM room_table ORDER BY uid DESC")
    fun loadAll(): Flow<List<ChatRoomEntity>>

    @Query("DELETE FROM room_table")
    suspend fun deleteAll()

    @Query("DELETE FROM room_table WHERE uid = :roomId")
    suspend fun deleteById(roomId: String)
}
