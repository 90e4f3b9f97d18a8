/*
 * Callbacks for sent and received message events, per-id status and ack changes, and notify
 * messages.
 */
package com.ixlevel.whochat.imkit.event

import com.ixlevel.whochat.imlib.model.Message

interface MessageEventListener {
    fun onSendMessage(event: SendEvent)
    fun onUpdateAckSendStatue(id: String, isSendAck: Boolean)
    fun onReceiveMessage(event: ReceiveEvent)
    fun onUpdateMessageStatue(id: String, status: Int)

    fun onReceiveNotifyMessage(message: Message)
}
