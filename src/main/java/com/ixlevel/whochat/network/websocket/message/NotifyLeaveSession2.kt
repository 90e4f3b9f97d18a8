package com.ixlevel.whochat.network.websocket.message

import com.ixlevel.whochat.imkit.IMCenter

/**
 * Same dispatch as notifyLeaveSession: both call onLeaveSession with identical arguments.
 */
fun notifyLeaveSession2(gid: String, ids: List<String>) {
    for (sessionEventListener in IMCenter.getInstance().getSessionEventListeners()) {
        sessionEventListener.onLeaveSession(gid, ids)
    }
}
