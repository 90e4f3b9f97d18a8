package com.ixlevel.whochat.imkit.keyboard.feture.media

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import android.widget.Toast

/**
 * Plays an audio file from a path through a shared singleton that holds one MediaPlayer at a time.
 * Each startPlay discards any previous player, builds a new one on the music stream, and loads and
 * prepares the source synchronously; onPrepared starts playback. stopPlay only stops the current
 * player, while clear also releases it and drops the reference. Paths ending in .pcm are refused
 * with a toast before any player is touched.
 */
class MediaPlayerManager : MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private var player: MediaPlayer? = null

    companion object {
        /**
         * Created lazily, once, under synchronization. The JvmName makes the getter appear to Java
         * as instance(), alongside getInstance().
         */
        @get:JvmName("instance") val instance: MediaPlayerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MediaPlayerManager() }
        fun getInstance() = instance
    }

    fun startPlay(path: String, context: Context) {
        if (path.endsWith(".pcm")) {
            Toast.makeText(context, "暂不支持此格式播放", Toast.LENGTH_SHORT).show()
            return
        }
        checkPlayer()
        player?.setDataSource(path)
        player?.prepare()
        player?.setOnPreparedListener(this)
    }

    fun stopPlay() {
        player?.stop()
    }

    fun clear() {
        if (player?.isPlaying == true) {
            player?.stop()
        }
        player?.release()
        player = null
    }

    /**
     * Releasing before replacing means only one native player is held at a time. The old player is
     * released without being stopped first.
     */
    private fun checkPlayer() {
        if (player != null) {
            player?.apply {
                release()
                player = null
            }
        }
        player = MediaPlayer().apply {
            setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {

    }

    override fun onPrepared(mp: MediaPlayer?) {
        //开始播放
        mp?.start()
    }

    /**
     * Only logs the error code. Returning false tells MediaPlayer the error was not handled.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        Log.d("MediaPlayer", "error: $what")
        return false
    }
}
