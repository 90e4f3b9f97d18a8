/*
 * Same msgType, status and uuid fields as AckFromServer, plus strings f and t; all five feed
 * generated equals and copy.
 */
package com.ixlevel.whochat.data.network.websocket.ack

data class AckToServer (
    val msgType:Int,
    val status: Int,
    val uuid: String,
    val f: String,
    val t: String
)
