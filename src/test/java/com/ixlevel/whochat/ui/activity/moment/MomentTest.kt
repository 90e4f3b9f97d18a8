/*
 * Covers the moments tab. One test posts a moment as another account directly over HTTP, then
 * finds it with its picture in the signed-in user's feed; the other publishes through
 * MomentPublishActivity with text and two picked images. openMoments signs in and clicks tab 3,
 * which returns the single MomentFragment, and rows forces the feed's RecyclerView to lay out so
 * its children can be read. Pictures are small PNG files written to the cache directory with
 * ImageIO, and the published moment is read back from the server's store by reflection.
 */
package com.ixlevel.whochat.ui.activity.moment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.Peer
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.rootViews
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.ui.fragment.moment.MomentFragment
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The moments feed, and publishing a moment with text and pictures. */
@RunWith(AppTestRunner::class)
class MomentTest {

    /** The Moments tab, tapped: the MomentFragment it shows, with its feed loaded. */
    private fun openMoments(phone: String, pwd: String): MomentFragment {
        val main = AppUser.signIn(phone, pwd)
        main.findViewById<TabLayout>(R.id.home_tab).getTabAt(3)!!.view.performClick()
        settle()
        // single() fails if the tab shows no MomentFragment or shows more than one.
        return main.supportFragmentManager.fragments.filterIsInstance<MomentFragment>().single()
    }

    private fun rows(moments: MomentFragment): List<View> {
        val list = moments.requireView().findViewById<RecyclerView>(R.id.recycler_moment)
        // Measures at an exact 1080 width with no height limit, then lays out 4000 tall, so the
        // list attaches every row that fits before its children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun png(name: String, rgb: Int): File = File(RuntimeEnvironment.getApplication().cacheDir, name).also {
        // Writes an 8x6 RGB image with one pixel set. The same name writes to the same cache file,
        // so a second call overwrites it.
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, rgb) }, "png", it)
    }

    @Test
    fun feedShowsAColleaguesMoment() {
        // Bob posts a moment with a picture through the stand-in, as his own app would (object-storage PUT, then the publish request).
        val bob = Peer("13800000002", "bob123")
        val http = OkHttpClient(); val base = System.getProperty("whochat.server")!!
        // nanoTime makes the storage key different on each run.
        val key = "public/moments/images/bob-${System.nanoTime()}.png"
        // PUTs the PNG bytes to the server's user-file path under that key. The response is closed
        // without being checked.
        http.newCall(Request.Builder().url("$base/user-file/$key").put(png("bob.png", 0x336699).readBytes().toRequestBody()).build()).execute().close()
        val l = bob.login
        // The image is referenced by a URL on another host, while the bytes went to the test
        // server; the feed test below relies on that mapping.
        val body = JSONObject().put("spaceId", l.getString("spaceId")).put("userId", bob.uid).put("privacyType", "public")
            .put("text", "Team lunch on Friday").put("imgs", JSONArray().put("http://moments-bucket.example/$key")).put("location", "")
        // Sends the same login headers as Peer.api, set by hand, and requires HTTP 200.
        http.newCall(Request.Builder().url("$base/api/uc/post/create").post(body.toString().toRequestBody("application/json".toMediaType()))
            .header("Oceg-Token", l.getString("token")).header("Oceg-Hid", l.getString("hid")).header("hid", l.getString("hid"))
            .header("Oceg-Rid", l.getLong("rid").toString()).header("Oceg-Spaceid", l.getString("spaceId")).header("Oceg-Os", "2").build())
            .execute().use { assertEquals(200, it.code) }
        bob.close()

        val moments = openMoments("13800000001", "alice123")
        // first throws if the moment is not among the laid-out rows.
        val row = rows(moments).first { it.findViewById<TextView>(R.id.tv_content).text.toString() == "Team lunch on Friday" }
        assertEquals("Bob Li", row.findViewById<TextView>(R.id.tv_name).text.toString())
        // The picture comes from the stand-in through the server setting (its own address names another host).
        val image = (row.findViewById<ViewGroup>(R.id.grid_images)).getChildAt(0) as ImageView
        var loaded: Bitmap? = null
        // Images load asynchronously, so this polls up to 100 times with settle(5) until the
        // ImageView holds a BitmapDrawable.
        repeat(100) { if (loaded == null) { settle(5); loaded = (image.drawable as? BitmapDrawable)?.bitmap } }
        assertNotNull("moment picture loaded", loaded)
    }

    @Test
    fun publishAMomentWithTextAndPictures() {
        val moments = openMoments("13800000003", "carol123")
        // The toolbar's more button opens the type sheet; "text" opens the publish screen.
        val toolbar = moments.requireView().findViewById<ViewGroup>(R.id.toolbar)
        // Collects every ImageView under a view, so the more button can be found by the drawable
        // resource it was created from rather than by id.
        fun images(v: View): List<ImageView> = if (v is ViewGroup) (0 until v.childCount).flatMap { images(v.getChildAt(it)) } else listOfNotNull(v as? ImageView)
        images(toolbar).first { shadowOf(it.drawable).createdFromResId == R.drawable.icon_action_more }.performClick()
        settle()
        // The type sheet is the newest root view.
        rootViews().last().findViewById<View>(R.id.view_type_txt_bg).performClick()
        // The publish screen is built from the intent that the fragment's activity started.
        val publish = Robolectric.buildActivity(MomentPublishActivity::class.java, shadowOf(moments.requireActivity()).nextStartedActivity).setup().get()
        settle()

        // The text is cut to 400 characters, as the counter shows.
        val input = publish.findViewById<EditText>(R.id.et_input)
        input.setText("x".repeat(450))
        assertEquals(400, input.text.length)
        assertEquals("400/400", publish.findViewById<TextView>(R.id.tv_num).text.toString())
        input.setText("Carol's first moment")

        // The placeholder opens the picker (at most 9); two pictures come back compressed, as the picker hands them over.
        val strip = publish.findViewById<RecyclerView>(R.id.recycler_images)
        // Measure and layout give the strip its placeholder child, which can then be clicked.
        strip.measure(0, 0); strip.layout(0, 0, 1080, 300)
        strip.getChildAt(0).performClick()
        settle()
        // The click stored the picker's settings in the selector library's singleton, and they are
        // read from there.
        val picker = SelectorProviders.getInstance().selectorConfig
        assertEquals(9, picker.maxSelectNum)
        // Calls the result callback directly with two LocalMedia items whose path and compressPath
        // both point at the PNG files, as the picker would do on confirm.
        picker.onResultCallListener.onResult(arrayListOf(
            LocalMedia().apply { id = 1; compressPath = png("a.png", 0xff0000).path; path = compressPath },
            LocalMedia().apply { id = 2; compressPath = png("b.png", 0x00ff00).path; path = compressPath }))
        publish.findViewById<View>(R.id.tv_publish).performClick()
        // Polls at most 100 times until the upload is done and the screen finishes.
        repeat(100) { if (!publish.isFinishing) settle(5) }
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast())
        assertTrue(publish.isFinishing)

        // The feed reloads on the publish event and shows the moment with both pictures.
        settle()
        val row = rows(moments).first { it.findViewById<TextView>(R.id.tv_content).text.toString() == "Carol's first moment" }
        assertEquals(2, row.findViewById<ViewGroup>(R.id.grid_images).childCount)
        @Suppress("UNCHECKED_CAST")
        val stored = (AppUser.serverField("store").javaClass.getMethod("getMoments").invoke(AppUser.serverField("store")) as List<Map<String, Any?>>)
            .first { it["text"] == "Carol's first moment" }
        // Every stored image URL must start with the public moments image prefix, which shows the
        // app stored its uploads under that key.
        assertTrue((stored["imgs"] as List<*>).all { (it as String).startsWith("http://moments-bucket.example/public/moments/images/") })
    }
}
