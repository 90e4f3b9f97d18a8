/*
 * Opens CameraActivity and lets the main looper settle, then checks that its preview view is
 * shown. A tap on capture must leave the screen open, and a tap on close must finish it with a
 * cancelled result. No camera is available on this host.
 */
package com.ixlevel.whochat.imkit.activity

import android.app.Activity
import android.view.View
import androidx.camera.view.PreviewView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** CameraActivity opens its preview (CameraX, no camera on this host); capture gives nothing, close cancels. */
@RunWith(AppTestRunner::class)
class CameraActivityTest {
    @Test
    fun cameraOpensAndCloses() {
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        settle()
        assertTrue(camera.findViewById<PreviewView>(R.id.view_preview).isShown)
        // Without a camera a capture yields nothing, so after a short settle the activity has to
        // stay open.
        camera.findViewById<View>(R.id.iv_capture).performClick()
        settle(10)
        assertFalse(camera.isFinishing)
        // Close is checked after capture, so it must still finish the activity and report
        // RESULT_CANCELED to the caller.
        camera.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).resultCode)
    }
}
