/*
 * Passes gid and the leaving member ids unchanged to onLeaveSession on each session event
 * listener, synchronously and in order.
 */
package com.ixlevel.whochat.network.websocket.message

import com.ixlevel.whochat.imkit.IMCenter

fun notifyLeaveSession(gid: String, ids: List<String>) {
    for (sessionEventListener in IMCenter.getInstance().getSessionEventListeners()) {
        sessionEventListener.onLeaveSession(gid, ids)
    }
}
