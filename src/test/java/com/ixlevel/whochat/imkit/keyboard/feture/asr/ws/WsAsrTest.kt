package com.ixlevel.whochat.imkit.keyboard.feture.asr.ws

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.ui.activity.chatbot.AiChatTest.Companion.openAiChat
import com.ixlevel.whochat.ui.activity.chatbot.AiChatTest.Companion.awaitAnswer
import com.ixlevel.whochat.ui.activity.permission.PermissionActivity
import kotlin.math.PI
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

/** Speech to text in AI chat: holding the mic streams PCM over the ASR socket and the text lands in the input. */
@RunWith(AppTestRunner::class)
class WsAsrTest {
    /** The microphone: a 440 Hz tone at half scale (-9 dBFS), delivered as a real one would, 60 ms per 1920 bytes. */
    private val tone = object : ShadowAudioRecord.AudioRecordSource {
        var n = 0
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            Thread.sleep(60)
            for (i in 0 until sizeInBytes / 2) {
                val s = (16384 * sin(2 * PI * 440 * n++ / 16000)).toInt()
                audioData[offsetInBytes + 2 * i] = s.toByte(); audioData[offsetInBytes + 2 * i + 1] = (s shr 8).toByte()
            }
            return sizeInBytes
        }
    }

    @Test
    fun heldMicTurnsSpeechIntoInputText() {
        ShadowAudioRecord.setSource(tone)
        val ai = openAiChat("13800000002", "bob123", "小特").get()
        ai.findViewById<View>(R.id.iv_audio).performClick()
        val mic = ai.findViewById<View>(R.id.rl_voice)
        // Without the microphone permission a press asks for it and records nothing.
        hold(mic, 0)
        assertEquals(PermissionActivity::class.java.name, shadowOf(ai).nextStartedActivity.component?.className)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        settle(15)
        Thread.sleep(1000)
        hold(mic, 15)
        val input = ai.findViewById<EditText>(R.id.et_chat_input)
        val said = Regex("\\[\\d+\\.\\d s of speech, level -9 dBFS]")
        val send = ai.findViewById<View>(R.id.tv_send)
        repeat(50) { if (!send.isShown) settle(1) }
        assertTrue(input.text.toString(), said.matches(input.text) && send.isShown)
        val text = input.text.toString()
        send.performClick()
        val answer = awaitAnswer(ai) { it.startsWith("小特 received") }
        assertTrue(answer, answer.endsWith("Upper case: \"${text.uppercase()}\"."))
    }

    /** Presses view, keeps it held for rounds of about 100 ms of real time, and releases it. */
    private fun hold(view: View, rounds: Int) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        repeat(rounds) { settle(1); Thread.sleep(80) }
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
    }
}
