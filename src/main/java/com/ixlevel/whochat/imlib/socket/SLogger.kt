/*
 * Writes debug and error messages to Android Log under the socket tag.
 */
package com.ixlevel.whochat.imlib.socket

import android.util.Log

object SLogger {

    const val TAG = "socket"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun e(message: String) {
        Log.e(TAG, message)
    }
}
