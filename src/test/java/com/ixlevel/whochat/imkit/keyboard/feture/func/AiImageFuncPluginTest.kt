/*
 * Signs in as carol, opens the AI chat and checks for each assistant whether the picture button is
 * enabled. For 小彬, 小谷 and 小吉 a click on it starts CameraActivity for a result. The test answers
 * that request with the path of a 16×16 red JPEG written to the cache dir, then asks a question.
 * The answer must quote an upload URL and the file's exact byte size.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.func

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.activity.CameraActivity
import com.ixlevel.whochat.ui.activity.chatbot.AiChatTest.Companion.ask
import com.ixlevel.whochat.ui.activity.chatbot.AiChatTest.Companion.openAiChat
import com.ixlevel.whochat.ui.activity.chatbot.AiChatTest.Companion.switchTo
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** AI chat with a picture: uploaded at pick time by the assistant's channel, then sent with the prompt. */
@RunWith(AppTestRunner::class)
class AiImageFuncPluginTest {
    @Test
    fun pictureIsUploadedThenSentWithThePrompt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val ai = openAiChat("13800000003", "carol123", "小智").get()
        // With the first assistant the picture button is disabled, although the camera permission
        // was granted beforehand.
        assertFalse("小智 takes no pictures", ai.findViewById<View>(R.id.iv_pic).isEnabled)
        val shot = File(ai.cacheDir, "shot.jpg")
        shot.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.JPEG, 90, it) }
        for (name in listOf("小彬", "小谷", "小吉")) {
            switchTo(ai, name)
            val pic = ai.findViewById<View>(R.id.iv_pic)
            assertTrue(pic.isEnabled)
            pic.performClick()
            val camera = shadowOf(ai).nextStartedActivityForResult
            assertEquals(CameraActivity::class.java.name, camera.intent.component?.className)
            // The result Bundle under result carries compress_path, which points at the prepared
            // JPEG.
            shadowOf(ai).receiveResult(camera.intent, Activity.RESULT_OK,
                Intent().putExtra("result", Bundle().apply { putString("compress_path", shot.path) }))
            settle()
            val answer = ask(ai, "what is this") { it.startsWith("$name received") }
            // The regex accepts any port, any upload name, and either image/jpg or image/jpeg, but
            // the byte count must equal the file's length on disk.
            assertTrue(answer, answer.contains(Regex("Attached image: http://127\\.0\\.0\\.1:\\d+/user-file/ai-upload/\\w+\\.jpg \\(${shot.length()} bytes, image/jpe?g\\)")))
        }
    }
}
