package com.ixlevel.whochat.imkit.activity

import android.view.View
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp
import com.ixlevel.whochat.StartApp.Companion.settle
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** J51: CameraActivity. */
@RunWith(AppTestRunner::class)
class CameraActivityTest {
    @Test
    fun j51_camera() {
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        settle()
        StartApp.rootViews().forEach { StartApp.print(it, 0) }
        camera.findViewById<View>(R.id.iv_capture).performClick()
        settle()
        camera.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(camera.isFinishing)
    }
}
