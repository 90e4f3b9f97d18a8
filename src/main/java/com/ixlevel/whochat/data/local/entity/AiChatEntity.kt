/*
 * One Room row per AI chat message in ai_table, keyed by id, with a sender flag, optional text or
 * image, and a time.
 */
package com.ixlevel.whochat.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ai_table")
data class AiChatEntity(
    @PrimaryKey
    val id: String,
    val uid: String,
    val isMe: Boolean,
    val message: String?,
    val imageUrl: String?,
    val status: Boolean?,
    val channel: String,
    val time: Long
)
