package com.ixlevel.whochat.network.websocket.message

import com.ixlevel.whochat.imlib.ISendMessageCallback
import com.ixlevel.whochat.imlib.remote.ISendCallback

/**
 * Only errors are forwarded, and with a null callback they are ignored.
 */
class SendTextMessageCallback(private val sendMessageCallback: ISendMessageCallback?) :
    ISendCallback.Stub() {
    override fun onSuccess(uuid: String?) = Unit

    override fun onError(uuid: String?, errorCode: Int) {
        sendMessageCallback?.onError(errorCode)
    }
}
