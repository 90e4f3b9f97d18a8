/*
 * Delivers each non-empty message to the notify handler and drops null or empty ones.
 */
package com.ixlevel.whochat.imkit.receiver

import com.ixlevel.whochat.constant.MsgType
import com.ixlevel.whochat.imlib.remote.MessageReceiver
import com.ixlevel.whochat.network.websocket.NotifyHandler

class NotifyReceiver(val notifyHandler: NotifyHandler) : MessageReceiver.Stub() {
    override fun onMesaageReceiverd(message: String?) {
        if(message.isNullOrEmpty()) return
        notifyHandler.handleNotify(message)
    }

    /**
     * Matches the NOTIFY type value and nothing else.
     */
    override fun isMatched(matchType: Int): Boolean {
        return matchType == MsgType.NOTIFY.value
    }
}
