/*
 * Logs a socket debug line, then passes sid to onDeleteSession on every session event listener
 * IMCenter currently returns.
 */
package com.ixlevel.whochat.network.websocket.message

import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.keyboard.util.KLogger

fun notifyDeleteSession(sid: String) {
    KLogger.dSocket("handleKickSession: 发送deleteSession 事件")
    for (sessionEventListener in IMCenter.getInstance().getSessionEventListeners()) {
        // The calls run synchronously, so the caller waits until each listener returns.
        sessionEventListener.onDeleteSession(sid)
    }
}
