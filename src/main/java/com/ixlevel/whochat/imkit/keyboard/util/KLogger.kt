/*
 * Static wrappers over android.util.Log. d and e log with a given tag, one-argument d uses a fixed
 * chat tag, and the socket helpers use "WebSocketService".
 */
package com.ixlevel.whochat.imkit.keyboard.util

import android.util.Log

class KLogger {

    companion object {

        /**
         * No companion logging function uses this lazily created instance.
         */
        val instance: KLogger by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            KLogger()
        }

        fun d(text: String) {
            d("Chat --- KLogger", text)
        }

        fun d(tag: String, text: String) {
            Log.d(tag, text)
        }

        fun eSocket(text: String) {
            e("WebSocketService", text)
        }

        fun dSocket(text: String) {
            d("WebSocketService", text)
        }


        fun e(tag: String, text: String) {
            Log.e(tag, text)
        }
    }

}
