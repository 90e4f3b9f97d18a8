/*
 * Thin static wrappers over android.util.Log that send info, warning and error messages under the
 * shared StartupLogger tag.
 */
package com.ixlevel.whochat.startup

import android.util.Log

class StartupLogger {
    companion object {
        const val TAG = "StartupLogger"

        fun i(message: String) {
            Log.i(TAG, message)
        }

        fun w(message: String) {
            Log.w(TAG, message)
        }

        fun e(message: String, throwable: Throwable?) {
            Log.e(TAG, message, throwable)
        }
    }
}
