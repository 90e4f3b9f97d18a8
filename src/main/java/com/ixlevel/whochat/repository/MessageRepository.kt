/*
 * Declares message storage keyed by sid and message id. It covers inserting a message and patching
 * one message's file path, ack flag or status. It also covers reading a sid's messages, as
 * entities or UiMessage, and deleting one message or a whole sid.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.local.entity.MessageEntity
import com.ixlevel.whochat.imkit.model.UiMessage
import kotlinx.coroutines.flow.Flow

interface MessageRepository {
    suspend fun inserMessage(entity: MessageEntity)
    suspend fun updateMessageLocalFilePath(
        localFilePath: String,
        messageId: String
    )

    /**
     * This is the only non-suspending member. It returns a Flow, so callers collect it to receive
     * each emitted list.
     */
    fun loadAllBySid(sid: String): Flow<List<MessageEntity>>
    suspend fun updateMessageAckStatus(
        isSendAck: Boolean,
        messageId: String
    )

    suspend fun updateMessageStatus(
        status: Int,
        messageId: String
    )

    suspend fun fetchServiceMessages(sid: String):Flow<List<UiMessage>>
    /**
     * Unlike the two Flow readers, this returns a plain list built from f, t, an optional time and
     * requestCount.
     */
    suspend fun getMessage(
        sid: String,
        f: String,
        t: String,
        time: Long?,
        requestCount: Int
    ):List<UiMessage>

    suspend fun deleteMessageBySid(sid: String)
    suspend fun deleteMessage(messageId: String)
}
