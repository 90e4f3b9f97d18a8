/*
 * Carries a code, message, name and msgType together as one immutable websocket payload.
 */
package com.ixlevel.whochat.data.network.websocket

data class WebsocketSystemData(
    val code: Int,
    val message: String,
    val msgType: Int,
    val name: String
)
