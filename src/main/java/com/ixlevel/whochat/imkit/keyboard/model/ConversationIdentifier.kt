/*
 * Identifies a conversation by its type and the f and t values. Only PIP_CHAR conversations can be
 * groups, as decided by IMsg.isGrid(f, t).
 */
package com.ixlevel.whochat.imkit.keyboard.model

import com.ixlevel.whochat.network.websocket.message.data.IMsg

class ConversationIdentifier(
    val type: ConversationType,
    val f: String,
    val t: String
) {
    fun isGroup():Boolean{
        return if (type == ConversationType.PIP_CHAR) IMsg.isGrid(f, t) else false
    }
}
