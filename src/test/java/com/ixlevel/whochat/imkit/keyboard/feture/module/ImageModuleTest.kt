package com.ixlevel.whochat.imkit.keyboard.feture.module

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.activity.CameraActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J14: send an image from the chat's picture panel (CameraActivity), uploaded to object storage, sent as cc=2. */
@RunWith(AppTestRunner::class)
class ImageModuleTest {
    @Test
    fun j14_pictureFromCameraIsUploadedAndSent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (chat, bob) = MediaChat.open()
        // The camera is a device: the run's photo file is handed back through CameraActivity's own result, as a capture does.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "shot.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        fun shoot(ok: Boolean) {
            chat.findViewById<android.view.View>(R.id.iv_pic).performClick()
            val started = shadowOf(chat).nextStartedActivityForResult
            assertEquals(CameraActivity::class.java.name, started.intent.component!!.className)
            val camera = Robolectric.buildActivity(CameraActivity::class.java, started.intent).get()
            if (ok) camera.setResultOkFinish(photo.absolutePath)
            settle()
            shadowOf(chat).receiveResult(started.intent, if (ok) Activity.RESULT_OK else Activity.RESULT_CANCELED,
                if (ok) shadowOf(camera).resultIntent else Intent())
            settle()
        }
        // Closing the camera without a picture sends nothing.
        shoot(false)
        shoot(true)
        val frame = MediaChat.received(bob, 2, photo.readBytes())
        assertEquals("[图片]", frame.getString("message"))
        assertTrue(frame.getJSONObject("extra").getString("objectKey").startsWith("user-file/"))
        assertTrue("the cancelled shot sent nothing", bob.frames.none { it.optInt("cc") == 2 })
        MediaChat.close(bob)
    }
}
