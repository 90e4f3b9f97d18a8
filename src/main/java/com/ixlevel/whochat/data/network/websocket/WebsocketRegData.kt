/*
 * Builds a websocket registration payload whose msgType defaults to MsgType.BIND.value and os to
 * 2.
 */
package com.ixlevel.whochat.data.network.websocket

import com.ixlevel.whochat.constant.MsgType

data class WebsocketRegData(
    val uuid: String,
    val f: String,
    val rid: Long,
    val ikey: String,
    val os: Int = 2,
    val msgType: Int = MsgType.BIND.value
)
