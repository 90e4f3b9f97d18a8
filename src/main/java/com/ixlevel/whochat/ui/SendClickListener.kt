/*
 * Callback receiving the clicked view and the text to send.
 */
package com.ixlevel.whochat.ui

import android.view.View

interface SendClickListener {
    fun onSendClick(view: View, content: String)
}
