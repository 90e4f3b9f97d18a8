package com.ixlevel.whochat.ui.activity.call

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.ixlevel.whochat.R
import com.ixlevel.whochat.constant.CallType

/**
 * Rings while a call is waiting to be answered. If nobody answers within RING_TIMEOUT, the call is
 * cancelled the way the cancel button of the call notification does it.
 */
class RingTimer {

    companion object {
        // Same length as the timeout of the incoming call notification.
        const val RING_TIMEOUT = 60 * 1000L
    }

    /**
     * The timeout runs on the main thread.
     */
    private val timerHandler = Handler(Looper.getMainLooper())

    private var soundPlayer: SoundPlayer? = null
    private var audioManager: AudioManager? = null
    private var savedAudioMode = AudioManager.MODE_NORMAL

    private val timeout = Runnable {
        Call.call?.apply {
            Call.sendClose(roomInfo, if (roomInfo?.callingType == CallingType.VIDEO) CallType.VideoOffer else CallType.AudioOffer)
            close()
        }
    }

    fun start(context: Context) {
        // A second start restarts the ring and the timeout.
        release()
        audioManager = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).also {
            savedAudioMode = it.mode
        }
        soundPlayer = SoundPlayer().apply {
            // -1 loops the ring until release
            play(context, R.raw.audio_message, -1)
        }
        timerHandler.postDelayed(timeout, RING_TIMEOUT)
    }

    fun release() {
        timerHandler.removeCallbacks(timeout)
        soundPlayer?.release()
        soundPlayer = null
        // SoundPlayer switches the device to ringtone mode; the mode from before the ring is put
        // back here.
        audioManager?.mode = savedAudioMode
        audioManager = null
    }
}
