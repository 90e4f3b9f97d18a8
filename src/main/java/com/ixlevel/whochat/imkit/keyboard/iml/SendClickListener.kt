/*
 * Reports a send click together with the plain-text content to send.
 */
package com.ixlevel.whochat.imkit.keyboard.iml

import android.view.View

interface SendClickListener {

    /**
     * 发送纯文本
     */
    fun onSendClick(view: View, content: String)
}
