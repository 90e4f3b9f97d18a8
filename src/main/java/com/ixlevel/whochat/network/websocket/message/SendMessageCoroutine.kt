package com.ixlevel.whochat.network.websocket.message

import com.ixlevel.whochat.constant.MsgType
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imlib.ISendMessageCallback
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.model.message.AiMessage
import com.ixlevel.whochat.imlib.model.message.FileMessage
import com.ixlevel.whochat.imlib.model.message.ImageMessage
import com.ixlevel.whochat.imlib.model.message.SignMessage
import com.ixlevel.whochat.imlib.model.message.TextMessage
import com.ixlevel.whochat.imlib.model.message.VoiceMessage
import com.ixlevel.whochat.imlib.remote.Envelope
import com.ixlevel.whochat.imlib.remote.ISendCallback
import com.ixlevel.whochat.imlib.remote.MessageCarrier
import com.ixlevel.whochat.network.websocket.message.data.IMsg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

internal suspend fun MessageHandler.sendMessageCoroutine(
    message: Message,
    messageCarrier: MessageCarrier,
    sendMessageCallback: ISendMessageCallback?
) {
    // Content types not listed here fall through, and nothing is sent.
    when (val messageContent = message.messageContent) {
        is AiMessage -> {
            sendAiMessage(messageCarrier, message, messageContent, sendMessageCallback)
        }

        is TextMessage -> {
            sendTextMessage(messageCarrier, message, messageContent, sendMessageCallback)
        }
        is ImageMessage, is VoiceMessage -> {
            sendMediaMessage(messageCarrier, message, sendMessageCallback)
        }
        is FileMessage -> {
            sendFileMessage(messageCarrier, message, sendMessageCallback)
        }
        is SignMessage -> {
            // The whole sign path holds the mutex, so sending, the ack flag and the unread count
            // change together with other holders.
            mutex.withLock {
                val sendDataString = transMessage(
                    uuid = message.uuid,
                    fromId = message.f,
                    toId = message.t,
                    status = message.status,
                    reads = message.reads,
                    msgType = MsgType.SIGNED.value,
                    needAck = message.needAck
                )

                val send = Envelope(message.uuid, sendDataString, false)
                messageCarrier.sendMessage(send, object : ISendCallback.Stub() {
                    override fun onSuccess(uuid: String?) = Unit

                    override fun onError(uuid: String?, errorCode: Int) {
                        sendMessageCallback?.onError(errorCode)
                    }
                })
                // A null or zero reads count means nothing was read, so the ack flag and unread
                // count stay as they are. This step does not depend on the send outcome.
                if (message.reads != null && message.reads!! > 0) {
                    messageRepository.updateMessageAckStatus(true, message.uuid)
                    // Listeners are called on the main thread in a separate coroutine, so this
                    // code does not wait for them.
                    scope.launch(Dispatchers.Main) {
                        for (listener in IMCenter.getInstance().mMessageEventListeners) {
                            listener.onUpdateAckSendStatue(message.uuid, true)
                        }
                    }
                    val sessionId = IMsg.generateChatSessionId(message.f, message.t)
                    // The count is lowered by one but never below zero: 3 becomes 2, and 0 stays
                    // 0.
                    sessionHandler.updateUnReadCount(sessionId) { session ->
                        if (session.unReadCount > 0) session.unReadCount - 1 else session.unReadCount
                    }
                }
            }
        }
    }
}
