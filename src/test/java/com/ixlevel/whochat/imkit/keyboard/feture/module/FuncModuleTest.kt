package com.ixlevel.whochat.imkit.keyboard.feture.module

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.IMConfig
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Send a file picked in the document picker from the chat's "more" panel; uploaded, sent as cc=3. */
@RunWith(AppTestRunner::class)
class FuncModuleTest {
    /** Taps "more" › file and hands doc back from the document picker as a content uri (the app's own provider stands in for a documents provider). */
    private fun pick(chat: Activity, doc: File) {
        chat.findViewById<View>(R.id.iv_more).performClick()
        settle()
        chat.findViewById<View>(R.id.ll_file).performClick()
        val picker = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // FileProvider keeps its roots in a static cache; each test here has its own data dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val uri = FileProvider.getUriForFile(chat, "com.ixlevel.whochat.pictureprovider", doc)
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        settle()
    }

    @Test
    fun pickedDocumentIsUploadedAndSent() {
        val (chat, bob) = MediaChat.open()
        val doc = File(chat.cacheDir, "minutes.txt").apply { writeText("minutes of the weekly meeting\n".repeat(100)) }
        pick(chat, doc)
        val frame = MediaChat.received(bob, 3, doc.readBytes())
        assertEquals("minutes.txt", frame.getString("message"))
        assertEquals("2.93", frame.getJSONObject("extra").getString("size"))
        assertEquals("KB", frame.getJSONObject("extra").getString("unit"))
        MediaChat.close(bob)
    }

    /** At or above ChatConfig.maxMultiPartLimit (MB) a file goes up in parts; sizes carry decimals ("1.5" MB). */
    @Test
    fun fileOverTheLimitIsUploadedInParts() {
        val (chat, bob) = MediaChat.open()
        IMConfig.instance.chatConfig.maxMultiPartLimit = 1
        val doc = File(chat.cacheDir, "scan.bin").apply { writeBytes(ByteArray(1536 * 1024) { (it % 251).toByte() }) }
        pick(chat, doc)
        assertEquals("1.5", MediaChat.received(bob, 3, doc.readBytes()).getJSONObject("extra").getString("size"))
        IMConfig.instance.chatConfig.maxMultiPartLimit = 200
        MediaChat.close(bob)
    }
}
