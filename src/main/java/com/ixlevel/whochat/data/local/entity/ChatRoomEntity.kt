/*
 * One Room row per chat room in room_table; the field roomId is stored in the column uid, and mute
 * defaults to false.
 */
package com.ixlevel.whochat.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "room_table")
data class ChatRoomEntity(
    @PrimaryKey
    @ColumnInfo(name = "uid")
    val roomId: String,
    val title: String?,
    val icon: String?,
    val message: String?,
    val type: Int,
    val sender: String?,
    val time: Long?,
    val mute: Boolean = false
)
