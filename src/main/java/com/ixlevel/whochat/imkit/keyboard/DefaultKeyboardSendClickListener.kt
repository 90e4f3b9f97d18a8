/*
 * No-op KeyboardSendClickListener: record and image sends do nothing, and sendInputAndImg returns
 * true without calling sendSuccessCallback. It is open, so subclasses override only what they
 * handle.
 */
package com.ixlevel.whochat.imkit.keyboard

import com.ixlevel.whochat.imkit.keyboard.iml.KeyboardSendClickListener

open class DefaultKeyboardSendClickListener: KeyboardSendClickListener {
    override fun sendRecord(absolutePath: String, dur: String) {}

    override fun sendImg(compressImageUrl: String, cloudImageUrl: String) {}

    override fun sendInputAndImg(
        content: String,
        compressImageUrl: String?,
        cloudImageUrl: String?,
        sendSuccessCallback: (() -> Unit)?
    ): Boolean {
        return true
    }
}
