/*
 * Plays sound resources through one SoundPool limited to five streams at media usage. Loading is
 * asynchronous, so play stores the playback in pendingPlays under the returned sample ID. The
 * load-complete listener then runs it and records the stream ID in soundMap under the resource ID.
 * pause, resume and stop look the resource up in soundMap and do nothing if it has not started
 * playing yet.
 */
package com.ixlevel.whochat.ui.activity.call

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.ixlevel.whochat.imlib.socket.SLogger

class SoundPlayer {
    companion object {
        const val MAX_SOUNDS = 5
    }

    /**
     * Maps a resource ID to the stream ID from its latest play; replaying the same resource
     * overwrites the entry, so the controls reach only the newest stream.
     */
    private val soundMap = hashMapOf<Int, Int>()

    /**
     * Sample ID to the playback waiting for that sample to finish loading.
     */
    private val pendingPlays = hashMapOf<Int, (SoundPool) -> Unit>()
    private var soundPool: SoundPool?

    init {
        val audioAttributes: AudioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
        soundPool = SoundPool.Builder()
            .setMaxStreams(MAX_SOUNDS)
            .setAudioAttributes(audioAttributes)
            .build()
    }

    fun play(context: Context, resId: Int, repeatTime: Int = 0) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        audioManager.mode = AudioManager.MODE_RINGTONE
        // soundpool 调节音量需要将当前音量除以最大音量，得到百分比
        val volume = current.toFloat() / max
        SLogger.d("voice: " + volume)
        // With a stream volume of 6 out of a maximum of 15, both channels play at 0.4. load
        // returns a sample ID at once, but that sample can only be played after the load-complete
        // callback.
        val load = soundPool?.load(context, resId, 1)
        load?.let {
            pendingPlays[load] = { pool ->
                val play =
                    pool.play(load, volume, volume, 1, repeatTime, 1.0f)
                soundMap[resId] = play
            }
            // Each play installs the same listener. Removing the pending entry makes each playback
            // run at most once, and a nonzero status drops it without playing or touching
            // soundMap.
            soundPool?.setOnLoadCompleteListener { soundPool, sampleId, status ->
                val start = pendingPlays.remove(sampleId)
                if (status == 0) start?.invoke(soundPool)
            }
        }
    }

    fun pause(resId: Int) {
        if (soundPool != null) {
            val stream: Int = soundMap.get(resId) ?: return
            soundPool?.pause(stream)
        }
    }

    fun resume(resId: Int) {
        if (soundPool != null) {
            val soundId: Int = soundMap.get(resId) ?: return
            soundPool?.resume(soundId)
        }
    }

    fun stop(resId: Int) {
        if (soundPool != null) {
            val soundId: Int = soundMap.get(resId) ?: return
            soundPool?.stop(soundId)
        }
    }

    fun release() {
        if (soundPool != null) {
            // autoPause pauses all active streams before release frees the pool's resources.
            soundPool?.autoPause()
            soundPool?.release()
        }
    }
}
