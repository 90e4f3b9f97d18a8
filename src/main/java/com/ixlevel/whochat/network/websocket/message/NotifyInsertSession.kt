/*
 * Calls onInsertSession with sid on each session event listener from IMCenter, synchronously and
 * in iteration order.
 */
package com.ixlevel.whochat.network.websocket.message

import com.ixlevel.whochat.imkit.IMCenter

fun notifyInsertSession(sid: String) {
    for (sessionEventListener in IMCenter.getInstance().getSessionEventListeners()) {
        sessionEventListener.onInsertSession(sid)
    }
}
