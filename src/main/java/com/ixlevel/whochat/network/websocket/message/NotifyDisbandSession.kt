/*
 * Logs a disband notice, then calls onDisbandSession with gid on each session event listener, so
 * every subscriber hears of it.
 */
package com.ixlevel.whochat.network.websocket.message

import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.keyboard.util.KLogger

fun notifyDisbandSession(gid: String) {
    KLogger.dSocket("handleDisbandSession: 发送解散群组通知")
    for (sessionEventListener in IMCenter.getInstance().getSessionEventListeners()) {
        sessionEventListener.onDisbandSession(gid)
    }
}
