/*
 * Exercises the voice panel's hold-to-talk button. A helper presses it, writes the given bytes
 * into the recorder's output file, waits in real time, then releases it. The test first holds too
 * briefly and checks the refusal toast and the hidden send button. It then holds long enough,
 * checks the shown duration and sends. Last, it verifies bob's cc=4 frame and the stored bytes.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.module

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.keyboard.feture.media.MediaRecorderManager
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Hold to talk in the chat's voice panel; the recording is uploaded and sent as cc=4. */
@RunWith(AppTestRunner::class)
class VoiceModuleTest {
    /** Holds the talk button for ms; the microphone (Robolectric's recorder) gets voice written into its output file. */
    private fun hold(voice: View, ms: Long, voiceBytes: ByteArray) {
        val talk = voice.findViewById<View>(R.id.rl_voice)
        // ACTION_DOWN starts the recording. recordFilePath is read only after this press; if it is
        // still null, nothing is written.
        talk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        (VoiceModule::class.java.getDeclaredField("record").apply { isAccessible = true }.get(voice) as MediaRecorderManager)
            .recordFilePath?.let { File(it).writeBytes(voiceBytes) }
        // The recorder times the press by the wall clock.
        repeat((ms / 100).toInt()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }
        // By the time of release, ms / 100 loops have advanced both the main looper and the wall
        // clock: 300 ms gives 3 steps, 2500 ms gives 25.
        talk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
        settle()
    }

    @Test
    fun holdToTalkSendsVoiceMessage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val (chat, bob) = MediaChat.open()
        chat.findViewById<View>(R.id.iv_audio).performClick()
        settle()
        val voice = MediaChat.find(chat.findViewById(R.id.fl_panel), VoiceModule::class.java)!!
        // Under a second is refused as too short: nothing to send.
        hold(voice, 300, byteArrayOf(1))
        assertEquals(chat.getString(R.string.RECORD_AUDIO_TIME_SHORT), ShadowToast.getTextOfLatestToast())
        // After the short hold the send button stays GONE, so there is nothing to tap.
        assertEquals(View.GONE, voice.findViewById<View>(R.id.tv_send).visibility)
        // The bytes are the AMR header text followed by 600 counting bytes; storage must return
        // them unchanged.
        val bytes = "#!AMR\n".toByteArray() + ByteArray(600) { it.toByte() }
        hold(voice, 2500, bytes)
        // 25 steps of 100 ms make 2.5 seconds, shown in whole seconds as 00:00:02.
        assertEquals("00:00:02", voice.findViewById<TextView>(R.id.tv_cur_duration).text.toString())
        voice.findViewById<View>(R.id.tv_send).performClick()
        settle()
        val frame = MediaChat.received(bob, 4, bytes)
        assertEquals("[语音]", frame.getString("message"))
        // The frame's playtime carries the same formatted duration that the panel showed.
        assertEquals("00:00:02", frame.getJSONObject("extra").getString("playtime"))
        MediaChat.close(bob)
    }
}
