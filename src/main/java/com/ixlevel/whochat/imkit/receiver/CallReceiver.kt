/*
 * Passes each non-empty message to the call handler with a debug log, supplying the context held
 * by the IMCenter singleton; isMatched accepts only the CALL type.
 */
package com.ixlevel.whochat.imkit.receiver

import com.ixlevel.whochat.constant.MsgType
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imlib.remote.MessageReceiver
import com.ixlevel.whochat.imlib.socket.SLogger
import com.ixlevel.whochat.network.websocket.call.CallHandler

class CallReceiver(val callHandler: CallHandler): MessageReceiver.Stub() {
    override fun onMesaageReceiverd(message: String?) {
        if(message.isNullOrEmpty()) return
        SLogger.d("handle Call.")
        // The context comes from IMCenter rather than from this receiver, so IMCenter must already
        // hold one.
        callHandler.handleReceiveMessage(message, IMCenter.instance.context)
    }

    override fun isMatched(matchType: Int): Boolean {
        return matchType == MsgType.CALL.value
    }

}
