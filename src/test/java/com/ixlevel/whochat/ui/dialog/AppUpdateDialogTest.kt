/*
 * Tests the update dialog that appears at sign-in when the test server's store offers a newer
 * release. release is the store's live version map, reached by reflection: publish writes a newer
 * version into it, and restore puts back the copy taken when the test instance was built, so no
 * test sees another test's release. The forced test uploads a package and follows it to the
 * install intent. The optional test points at a package that was never uploaded and checks the
 * failure toast and Cancel.
 */
package com.ixlevel.whochat.ui.dialog

import android.Manifest
import android.view.View
import android.widget.TextView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.liulishuo.okdownload.OkDownloadProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast

/** The update dialog when the server offers a newer release (forced or not), and its download. */
@RunWith(AppTestRunner::class)
class AppUpdateDialogTest {
    /**
     * A getter, so each access reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The test server's base address comes from a system property; the !! stops the test at once
     * if it is unset.
     */
    private val base get() = System.getProperty("whochat.server")!!

    /**
     * This is the store's own map, not a copy, so writing to it changes what the server offers.
     */
    @Suppress("UNCHECKED_CAST")
    private val release = AppUser.serverField("store").let { it.javaClass.getMethod("getVersion").invoke(it) } as MutableMap<String, Any?>
    /**
     * A copy taken when the test instance is created, before any test publishes anything.
     */
    private val seeded = LinkedHashMap(release)

    /** Android creates the manifest's providers when the process starts; Robolectric only on first use. */
    @Before
    fun providers() { Robolectric.setupContentProvider(OkDownloadProvider::class.java, "com.ixlevel.whochat.com.liulishuo.okdownload") }

    /**
     * Runs after every test, so the next test sees the seeded release again.
     */
    @After
    fun restore() { release.clear(); release.putAll(seeded) }

    /** The server publishes a release 31 (the app is 30) with its package at url. */
    private fun publish(force: String, url: String) {
        // All values are strings, including the version code and the force flag ("1" forced, "0"
        // optional).
        release.putAll(mapOf("versionCode" to "31", "versionName" to "0.1.9", "description" to "Faster sign-in", "forceUpdate" to force, "downloadUrl" to url))
    }

    @Test
    fun forcedUpdateDownloadsAndInstalls() {
        // 200,000 bytes following a repeating pattern (byte 251 is 0 again), so a truncated or
        // shifted download fails the byte comparison below.
        val apk = ByteArray(200_000) { (it % 251).toByte() }
        val url = "$base/user-file/release/whochat-0.1.9.apk"
        // A PUT places the package on the test server at the address the release advertises.
        OkHttpClient().newCall(Request.Builder().url(url).put(apk.toRequestBody()).build()).execute().close()
        publish("1", url)
        shadowOf(app).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES)
        ShadowStatFs.registerStats("/", 1000, 1000, 1000) // a device with room for the package
        // Signing in runs the update check, which shows the dialog.
        AppUser.signIn("13800000001", "alice123")
        val dialog = ShadowDialog.getLatestDialog() as AppUpdateDialog
        assertTrue(dialog.isShowing)
        assertEquals("0.1.9", dialog.findViewById<TextView>(R.id.version_name).text.toString())
        assertFalse("no Cancel when forced", dialog.findViewById<View>(R.id.bt_cancel).isShown)
        dialog.findViewById<View>(R.id.bt_confirm).performClick()
        // Polls up to 100 times while the dialog stays open; it closes once the download ends.
        repeat(100) { if (dialog.isShowing) settle(2) }
        assertFalse(dialog.isShowing)
        // The download goes to app_upgrade/<versionCode>.apk under the external cache, or under
        // the internal cache when there is no external one.
        val file = File((app.externalCacheDir ?: app.cacheDir), "app_upgrade/31.apk")
        assertArrayEquals(apk, file.readBytes())
        val install = shadowOf(app).nextStartedActivity
        // The install intent carries the Android package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun optionalUpdateWhoseDownloadFailsCanBeCancelled() {
        // This address has nothing uploaded to it, so the download fails.
        publish("0", "$base/user-file/release/missing.apk")
        shadowOf(app).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES)
        AppUser.signIn("13800000001", "alice123")
        val dialog = ShadowDialog.getLatestDialog() as AppUpdateDialog
        val confirm = dialog.findViewById<View>(R.id.bt_confirm)
        confirm.performClick()
        // Polls while Confirm is hidden during the download, up to 50 times; it shows again once
        // the download has failed.
        repeat(50) { if (!confirm.isShown) settle(2) }
        assertEquals(app.getString(R.string.download_error), ShadowToast.getTextOfLatestToast())
        dialog.findViewById<View>(R.id.bt_cancel).performClick()
        // Cancel is available because the update is not forced, and it closes the dialog.
        assertFalse(dialog.isShowing)
    }
}
