/*
 * Calls onCreateSession with gid on each registered session event listener, one after another on
 * the caller's thread.
 */
package com.ixlevel.whochat.network.websocket.message

import com.ixlevel.whochat.imkit.IMCenter

fun notifyCreateSession(gid: String) {
    for (sessionEventListener in IMCenter.getInstance().getSessionEventListeners()) {
        sessionEventListener.onCreateSession(gid)
    }
}
