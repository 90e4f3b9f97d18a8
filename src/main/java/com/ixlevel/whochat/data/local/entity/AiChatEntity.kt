package com.ixlevel.whochat.data.local.entity

/**
 * Equality covers every field, time included; status is nullable, so it has three states.
 */
data class AiChatEntity(
    val id: String,
    val uid: String,
    val isMe: Boolean,
    val message: String?,
    val imageUrl: String?,
    val status: Boolean?,
    val channel: String,
    val time: Long
)
