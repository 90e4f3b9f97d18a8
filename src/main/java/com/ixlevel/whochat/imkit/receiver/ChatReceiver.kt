/*
 * Hands each non-empty message to the chat dispatcher, ignoring null or empty payloads.
 */
package com.ixlevel.whochat.imkit.receiver

import com.ixlevel.whochat.constant.MsgType
import com.ixlevel.whochat.imlib.remote.MessageReceiver
import com.ixlevel.whochat.network.websocket.ChatDispatcher

class ChatReceiver(val chatDispatcher: ChatDispatcher) :MessageReceiver.Stub() {
    override fun onMesaageReceiverd(message: String?) {
        if(!message.isNullOrEmpty()){
            chatDispatcher.handleChatMessage(message)
        }
    }

    /**
     * Returns true for the CHAT type value and false for any other.
     */
    override fun isMatched(matchType: Int): Boolean {
        return matchType == MsgType.CHAT.value
    }

}
