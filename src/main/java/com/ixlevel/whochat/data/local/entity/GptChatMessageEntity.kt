package com.ixlevel.whochat.data.local.entity

/**
 * Message, refer and suggest default to null; only ids, question, time and status are required.
 */
data class GptChatMessageEntity(
    val messageId: String,
    val sessionId: String,
    val question: String,
    val message: String? = null,
    val refer: String? = null,
    val suggest: String? = null,
    val time: Long,
    val status: Int
)
