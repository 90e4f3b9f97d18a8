/*
 * Passes gid and the kicked member ids unchanged to onKickSession on each session event listener,
 * one at a time.
 */
package com.ixlevel.whochat.network.websocket.message

import com.ixlevel.whochat.imkit.IMCenter

fun notifyKickSession(gid: String, ids: List<String>) {
    for (sessionEventListener in IMCenter.getInstance().getSessionEventListeners()) {
        sessionEventListener.onKickSession(gid, ids)
    }
}
