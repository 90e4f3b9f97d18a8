/*
 * Counts call seconds on the main looper and emits each count, formatted, to
 * Call.call.speakingDur. start runs the first tick at once, so 1 is emitted immediately. release
 * removes every pending tick.
 */
package com.ixlevel.whochat.ui.activity.call

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.ixlevel.whochat.imkit.chat.utils.MessageTimeFormat

class SpeakingTimer {

    private val timerHandler = Handler(Looper.getMainLooper())

    private var callingTime = 0

    private var ticker: Runnable = object: Runnable {
        override fun run() {
            callingTime++
            Call.call?.speakingDur?.tryEmit(MessageTimeFormat.formatCallingTime(callingTime))
            // Reschedule aligned to the next full second of uptime
            val uptimeMillis = SystemClock.uptimeMillis()
            // For an uptime of 12345 ms, the next tick is posted at 13000.
            val next = uptimeMillis + (1000 - uptimeMillis % 1000)
            timerHandler.postAtTime(this, next)
        }
    }

    fun start() {
        timerHandler.post(ticker)
    }

    fun release() {
        timerHandler.removeCallbacksAndMessages(null)
    }
}
