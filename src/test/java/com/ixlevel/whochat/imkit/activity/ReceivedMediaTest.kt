/*
 * Bob uploads bytes over HTTP PUT to the object-storage path `bucket/key` and then sends alice a
 * message frame that names that object. Alice's chat rows are found by a view id only their layout
 * has. The image row must open ImagePreviewActivity on a local copy byte-equal to the upload. The
 * voice row must download the clip and play it through the app's MediaPlayerManager to completion.
 * The file row must open FilePreviewActivity, download the file and then hand it to a viewer with
 * ACTION_VIEW.
 */
package com.ixlevel.whochat.imkit.activity

import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.Peer
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.keyboard.feture.media.MediaPlayerManager
import com.ixlevel.whochat.imkit.keyboard.feture.module.MediaChat
import com.ixlevel.whochat.imkit.util.ImageLoader
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** A received image, voice message and file are opened: image preview, voice playback, file downloaded then opened. */
@RunWith(AppTestRunner::class)
class ReceivedMediaTest {
    /**
     * Reads the bucket name by reflection from the server object that
     * `AppUser.serverField("store")` returns; it is evaluated again on each access.
     */
    private val bucket get() = AppUser.serverField("store").let { it.javaClass.getMethod("getImBucket").invoke(it) as String }

    /** Bob puts bytes into object storage and sends them to alice as a cc frame; returns the extra. */
    private fun bobSends(bob: Peer, cc: Int, message: String, key: String, bytes: ByteArray, extra: JSONObject): JSONObject {
        val put = URL("${System.getProperty("whochat.server")}/$bucket/$key").openConnection() as HttpURLConnection
        put.requestMethod = "PUT"; put.doOutput = true
        put.outputStream.use { it.write(bytes) }
        // The upload must succeed before the message is sent, or alice's download would have
        // nothing to fetch.
        assertEquals(200, put.responseCode)
        extra.put("bucket", bucket).put("objectKey", key).put("size", "1").put("unit", "KB")
        bob.send("100000001", message, cc, extra)
        settle()
        return extra
    }

    /** The row of alice's chat holding the view id (a message of the kind whose layout has it), scrolled to the newest. */
    private fun row(list: RecyclerView, id: Int): View {
        // Scrolls to the last item and settles, so the newest rows are laid out as children before
        // searching.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        settle(5)
        // Takes the last laid-out child that holds the id, which is the newest message of that
        // kind; it throws if none is on screen.
        return (0 until list.childCount).map { list.getChildAt(it) }.last { it.findViewById<View>(id) != null }
    }

    @Test
    fun receivedImageVoiceAndFileAreOpened() {
        val app = RuntimeEnvironment.getApplication()
        // Every MediaPlayer source now reports a 2000 ms duration, which matches the 00:00:02
        // playtime sent below.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) } // the speaker
        val (chat, bob) = MediaChat.open()
        val list = chat.findViewById<RecyclerView>(R.id.recycler_msg)
        // Encodes a 20 x 20 bitmap as PNG bytes so the downloaded copy can be compared byte for
        // byte.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        bobSends(bob, 2, "[图片]", "user-file/bob-photo.png", png, JSONObject().put("width", 20).put("height", 20))
        settle()
        // The size in the extra, numbers as the app writes them, reaches alice whole: the row is laid out above 0 x 0.
        val imageRow = row(list, R.id.iv_img)
        val img = imageRow.findViewById<View>(R.id.iv_img)
        assertTrue("${img.width} x ${img.height}", img.width > 0 && img.height > 0)
        // The image row fetched the picture; tapping it opens the preview pager on it.
        imageRow.findViewById<View>(R.id.fl_container).performClick()
        // Reads the intent the tap started from the application shadow without launching it, then
        // builds the preview from that intent.
        val preview = shadowOf(app).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, preview.component!!.className)
        // The intent's "data" list must hold exactly one local path.
        val local = preview.getStringArrayListExtra("data")!!.single()
        assertArrayEquals(png, File(local).readBytes())
        val pager = Robolectric.buildActivity(ImagePreviewActivity::class.java, preview).setup().get().viewPager
        settle()
        assertEquals(1, pager.adapter!!.itemCount)

        // 800 bytes cycling through 0..6 give the voice clip content that can be recognised after
        // download.
        val voice = ByteArray(800) { (it % 7).toByte() }
        bobSends(bob, 4, "[语音]", "user-file/bob-voice.amr", voice, JSONObject().put("playtime", "00:00:02").put("timeUnit", "HH:mm:ss"))
        row(list, R.id.iv_voice_playing).findViewById<View>(R.id.ll_child_content).performClick()
        settle()
        // The local path the app derives for this bucket, key and "voice" kind is where the
        // download must land.
        val played = ImageLoader.createLocalFilePath(bucket, "user-file/bob-voice.amr", "voice", false)
        assertArrayEquals(voice, File(played).readBytes())
        // The player field is private to MediaPlayerManager, so it is read by reflection from its
        // singleton instance.
        val player = MediaPlayerManager::class.java.getDeclaredField("player").apply { isAccessible = true }.get(MediaPlayerManager.instance) as MediaPlayer
        assertEquals(DataSource.toDataSource(played), shadowOf(player).dataSource)
        // The default settle advances the looper clock by 60 x 100 ms = 6 s, which is past the
        // 2000 ms duration, so playback must have reached completion.
        assertEquals("played through", ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(player).state)

        // 64 lines of 17 bytes each give 1088 bytes of file content.
        val doc = "quarterly report\n".repeat(64).toByteArray()
        bobSends(bob, 3, "report.txt", "user-file/bob-report.txt", doc, JSONObject().put("name", "report.txt"))
        row(list, R.id.tv_file_name).findViewById<View>(R.id.fl_container).performClick()
        val open = shadowOf(app).nextStartedActivity
        // Opened with no object named, the preview screen closes at once.
        val blank = Robolectric.buildActivity(FilePreviewActivity::class.java, Intent(open).apply { removeExtra("objectKey") }).setup().get()
        assertTrue(blank.isFinishing)
        val filePreview = Robolectric.buildActivity(FilePreviewActivity::class.java, open).setup().get()
        filePreview.findViewById<View>(R.id.tv_download).performClick()
        // Polls up to 50 rounds of settle(5), which is 500 ms of looper clock each, until the
        // download status reads DOWNLOAD_SUCCESS. If it never does, the byte comparison below
        // fails.
        repeat(50) { if (filePreview.status.name != "DOWNLOAD_SUCCESS") settle(5) }
        assertArrayEquals(doc, File(filePreview.savePath!!).readBytes())
        // Once the file is downloaded, the same button hands the file to a viewer instead of
        // downloading it again.
        filePreview.findViewById<View>(R.id.tv_download).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(filePreview).nextStartedActivity.action)
        MediaChat.close(bob)
    }
}
