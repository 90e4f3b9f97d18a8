/*
 * Covers both ways the chat's picture button leads to a sent image: a camera shot returned through
 * CameraActivity's own result, and a gallery pick made in the picture selector over a media store
 * fixture. Both paths start from the iv_pic click, which starts CameraActivity for a result. The
 * test builds that activity itself and hands its result back to the chat. MediaChat.received then
 * checks that bob gets a cc=2 frame whose stored object holds exactly the bytes of the image file.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.module

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.activity.CameraActivity
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Send an image from the chat's picture panel (CameraActivity's camera or gallery), uploaded to object storage, sent as cc=2. */
@RunWith(AppTestRunner::class)
class ImageModuleTest {
    @Test
    fun pictureFromCameraIsUploadedAndSent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (chat, bob) = MediaChat.open()
        // The camera is a device: the run's photo file is handed back through CameraActivity's own result, as a capture does.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "shot.png")
        // A real 40 by 30 PNG is written once; its bytes are what the uploaded object must match
        // later.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // shoot runs one round of tap, camera and result: ok picks between a capture that records
        // the photo path and a cancel that returns an empty Intent.
        fun shoot(ok: Boolean) {
            chat.findViewById<android.view.View>(R.id.iv_pic).performClick()
            val started = shadowOf(chat).nextStartedActivityForResult
            assertEquals(CameraActivity::class.java.name, started.intent.component!!.className)
            // The camera screen is only built, not set up, because the test reads nothing from it
            // but the result intent through its shadow.
            val camera = Robolectric.buildActivity(CameraActivity::class.java, started.intent).get()
            if (ok) camera.setResultOkFinish(photo.absolutePath)
            settle()
            // Robolectric does not route results between activities, so the camera's outcome is
            // delivered to the chat by hand, keyed by the intent that started it.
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
        // This is checked after the real send has arrived, so any frame from the cancelled shot
        // would already be in bob's frames.
        assertTrue("the cancelled shot sent nothing", bob.frames.none { it.optInt("cc") == 2 })
        MediaChat.close(bob)
    }

    /** The device's media store (a fixture, as Robolectric has none): one image row, its first page only, and its bytes. */
    class MediaStoreFixture : ContentProvider() {
        override fun onCreate() = true
        /**
         * The picker pages its query with a SQL limit argument. A row is added only when that
         * limit ends in " 0" or no limit is given (a null compares as not false), so the first
         * page holds the one image and later pages come back empty.
         */
        override fun query(uri: Uri, projection: Array<String>?, args: Bundle?, signal: CancellationSignal?) = MatrixCursor(projection!!).apply {
            if (args?.getString(ContentResolver.QUERY_ARG_SQL_LIMIT)?.endsWith(" 0") != false) addRow(columnNames.map { row[it] })
        }
        /**
         * This overload returns no cursor; rows come only from the Bundle form above.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) = null
        /**
         * Every uri opens the same file read-only, whatever mode is asked for, so any read through
         * the provider yields the bytes written by the test.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        companion object {
            /**
             * The path sits under the application's files dir, in a DCIM folder the test creates
             * with mkdirs before writing the image.
             */
            val file = File(RuntimeEnvironment.getApplication().filesDir, "DCIM/pick.png")
            /**
             * row is a getter, so _size reflects the file's length when the query runs, after the
             * test has written it. A projection column missing from this map yields null in the
             * cursor.
             */
            val row get() = mapOf("_id" to 7L, "bucket_id" to 3L, "bucket_display_name" to "Camera", "mime_type" to "image/png",
                "width" to 40, "height" to 30, "duration" to 0L, "_size" to file.length(), "_data" to file.path,
                "_display_name" to file.name, "date_added" to 1L, "orientation" to 0)
        }
    }

    @Test
    fun pictureFromGalleryIsSent() {
        // READ_MEDIA_IMAGES is granted as well as the camera, for the gallery side.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        MediaStoreFixture.file.apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Registered under the "media" authority, the one MediaStore uris use, so media queries
        // made during the test reach the fixture.
        Robolectric.setupContentProvider(MediaStoreFixture::class.java, "media")
        val (chat, bob) = MediaChat.open()
        chat.findViewById<View>(R.id.iv_pic).performClick()
        val started = shadowOf(chat).nextStartedActivityForResult
        // Unlike the camera test, this CameraActivity is fully set up, because its gallery button
        // has to be clicked.
        val camera = Robolectric.buildActivity(CameraActivity::class.java, started.intent).setup().get()
        camera.findViewById<View>(R.id.iv_gallery).performClick()
        settle()
        val pick = shadowOf(camera).nextStartedActivity
        assertEquals(PictureSelectorSupporterActivity::class.java.name, pick.component!!.className)
        val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, pick).setup().get()
        settle()
        // The grid lists the store's image after the camera tile: tick it, then confirm.
        MediaChat.find(picker.window.decorView, RecyclerView::class.java)!!.findViewById<View>(com.luck.picture.lib.R.id.btnCheck).performClick()
        picker.findViewById<View>(com.luck.picture.lib.R.id.ps_complete_select).performClick()
        settle()
        // Confirming must finish both the picker and the camera screen, so the camera's recorded
        // result is final before it is forwarded.
        assertTrue(picker.isFinishing && camera.isFinishing)
        // The camera's own result code and intent are forwarded unchanged, so the chat sees
        // exactly what the gallery path produced.
        shadowOf(chat).receiveResult(started.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        settle()
        // The sent object must hold the bytes of the fixture's file, the same file the provider
        // serves.
        assertEquals("[图片]", MediaChat.received(bob, 2, MediaStoreFixture.file.readBytes()).getString("message"))
        MediaChat.close(bob)
    }
}
