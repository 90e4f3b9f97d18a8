/*
 * Hands one notify message to onReceiveNotifyMessage on each message event listener, reading
 * IMCenter's mMessageEventListeners field directly rather than through a getter.
 */
package com.ixlevel.whochat.network.websocket.message

import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imlib.model.Message

fun notifyReceiveNotifyMessage(notifyMessage: Message) {
    val listeners = IMCenter.getInstance().mMessageEventListeners
    for (listener in listeners) {
        listener.onReceiveNotifyMessage(notifyMessage)
    }
}
