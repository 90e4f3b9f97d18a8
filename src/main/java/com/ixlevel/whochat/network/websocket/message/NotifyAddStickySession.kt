/*
 * Logs a socket debug line, then calls onAddStickySession with sid on each session event listener
 * IMCenter returns, in order.
 */
package com.ixlevel.whochat.network.websocket.message

import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.keyboard.util.KLogger

fun notifyAddStickySession(sid: String) {
    KLogger.dSocket("handleKickSession: 发送置顶 事件")
    for (sessionEventListener in IMCenter.getInstance().getSessionEventListeners()) {
        // A listener that throws stops the loop, so later listeners miss the event.
        sessionEventListener.onAddStickySession(sid)
    }
}
