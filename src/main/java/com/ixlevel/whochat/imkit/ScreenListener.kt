package com.ixlevel.whochat.imkit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Reports screen on, screen off and unlock (user present) from the system broadcasts. Only
 * changes after register are reported.
 */
class ScreenListener(private val context: Context) {

    private var screenStateListener: ScreenStateListener? = null

    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_ON -> screenStateListener?.onScreenOn()
                Intent.ACTION_SCREEN_OFF -> screenStateListener?.onScreenOff()
                Intent.ACTION_USER_PRESENT -> screenStateListener?.onUserPresent()
            }
        }
    }

    interface ScreenStateListener {
        fun onScreenOn()

        fun onScreenOff()

        fun onUserPresent()
    }

    fun register(listener: ScreenStateListener) {
        screenStateListener = listener
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        // The screen broadcasts come from the system, which reaches a not-exported receiver too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(screenReceiver, filter)
        }
    }
}
