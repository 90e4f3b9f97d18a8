/*
 * Reports the outcome of a send: the message on attach, or an optional error code.
 */
package com.ixlevel.whochat.imlib

import com.ixlevel.whochat.imlib.model.Message

interface ISendMessageCallback {
    fun onAttach(message: Message)
    fun onError(errorCode: Int? = null)
}
