package com.ixlevel.whochat.network.websocket.message

import com.ixlevel.whochat.imkit.IMCenter

/**
 * Same dispatch as notifyKickSession: both call onKickSession with identical arguments.
 */
fun notifyKickSession2(gid: String, ids: List<String>) {
    for (sessionEventListener in IMCenter.getInstance().getSessionEventListeners()) {
        sessionEventListener.onKickSession(gid, ids)
    }
}
