/*
 * Forwards each non-empty message to the message handler's server-acknowledgement path; isMatched
 * accepts only the SIGNED type value.
 */
package com.ixlevel.whochat.imkit.receiver

import com.ixlevel.whochat.constant.MsgType
import com.ixlevel.whochat.imlib.remote.MessageReceiver
import com.ixlevel.whochat.network.websocket.message.MessageHandler

class AckReceiver(val messageHandler: MessageHandler) :MessageReceiver.Stub() {
    override fun onMesaageReceiverd(message: String?) {
        // Null and empty payloads are dropped without any call.
        if(!message.isNullOrEmpty()){
            messageHandler.handleAckMessageFromServer(message)
        }
    }

    override fun isMatched(matchType: Int): Boolean {
        return matchType == MsgType.SIGNED.value
    }
}
