/*
 * A message to send, with its id and an optional ISendCallback.
 */
package com.ixlevel.whochat.imlib.socket

import com.ixlevel.whochat.imlib.remote.ISendCallback

data class MessageRequest(
    val id: String,
    val message: String,
    val callback: ISendCallback?
)
