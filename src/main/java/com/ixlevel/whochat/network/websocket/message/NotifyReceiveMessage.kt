package com.ixlevel.whochat.network.websocket.message

import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.event.ReceiveEvent
import com.ixlevel.whochat.imlib.model.Message

/**
 * Each listener gets its own ReceiveEvent, all wrapping the same message.
 */
internal fun notifyReceiveMessage(message: Message) {
    for (listener in IMCenter.getInstance().mMessageEventListeners) {
        listener.onReceiveMessage(ReceiveEvent(message))
    }
}
