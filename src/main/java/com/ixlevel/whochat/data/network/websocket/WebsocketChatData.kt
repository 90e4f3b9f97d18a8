/*
 * Holds one websocket chat payload with nullable identifiers, of which message and text stay
 * mutable, and resolves the counterpart id through getOppositeId against UserInfo.uid.
 */
package com.ixlevel.whochat.data.network.websocket

import com.ixlevel.whochat.network.websocket.message.data.IMsg
import com.ixlevel.whochat.store.UserInfo

data class WebsocketChatData(
    val cc: Int,
    val f: String?,
    val id: ID? = null,
    var message: String? = null,
    var text: String? = null, // message和text没差吧？为什么有两个字段
    val msgType: Int,
    val needAck: Boolean = true,
    val rid: String? = null,
    val sid: String?,
    val status: Int?,
    val t: String?,
    val s: String?,
    val timestamp: Long?,
    val uuid: String,
    val ref: String?,
    val at: String?
) {
    // 判断是不是属于自己的消息。如果是的话，这里返回的是对方Id
    fun getOppositeId(isGroup: Boolean? = null): String? {
        val isGroup = isGroup ?: IMsg.isGrid(f ?: "", t ?: "")

        // Returns t when f equals UserInfo.uid and f otherwise, so f=A, uid=A, t=B yields B;
        // either result may be null.
        return if (f == UserInfo.uid) {
            t
        } else {
            f
        }
    }

}
