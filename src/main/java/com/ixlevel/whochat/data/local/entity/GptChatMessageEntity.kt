/*
 * One Room row per GPT question and its answer in gpt_msg_table.
 */
package com.ixlevel.whochat.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Queries must use the column names: messageId is stored as uid, sessionId as sid and message as
 * content.
 */
@Entity(tableName = "gpt_msg_table")
data class GptChatMessageEntity(
    @PrimaryKey
    @ColumnInfo(name = "uid")
    val messageId: String,
    @ColumnInfo(name = "sid")
    val sessionId: String,
    val question: String,
    @ColumnInfo(name = "content")
    val message: String? = null,
    val refer: String? = null,
    val suggest: String? = null,
    val time: Long,
    val status: Int
)
