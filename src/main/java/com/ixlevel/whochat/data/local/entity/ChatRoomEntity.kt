package com.ixlevel.whochat.data.local.entity

/**
 * Callers that omit mute get false; equality compares every field, mute included.
 */
data class ChatRoomEntity(
    val roomId: String,
    val title: String?,
    val icon: String?,
    val message: String?,
    val type: Int,
    val sender: String?,
    val time: Long?,
    val mute: Boolean = false
)
