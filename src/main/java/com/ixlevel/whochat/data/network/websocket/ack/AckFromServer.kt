/*
 * Immutable value holding integer msgType and status codes plus a uuid string; generated equals,
 * hashCode and copy use all three.
 */
package com.ixlevel.whochat.data.network.websocket.ack

data class AckFromServer (
    val msgType: Int,
    val status: Int,
    val uuid: String
)
