/*
 * Forwards gid and the member ids unchanged to onAddSessionMember on each listener; an empty list
 * is passed on as it is.
 */
package com.ixlevel.whochat.network.websocket.message

import com.ixlevel.whochat.imkit.IMCenter

fun notifyJoinSession(gid: String, ids: List<String>) {
    for (sessionEventListener in IMCenter.getInstance().getSessionEventListeners()) {
        sessionEventListener.onAddSessionMember(gid, ids)
    }
}
