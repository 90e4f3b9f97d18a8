package com.ixlevel.whochat.res

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** Every layout of R inflates in the app's theme (no missing resource, view class or attribute). */
@RunWith(AppTestRunner::class)
class LayoutsTest {
    @Test
    fun everyLayoutInflates() {
        val failed = R.layout::class.java.fields.mapNotNull { field ->
            // a fresh activity each: layouts that hold the same nav host fragment can't share one
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            runCatching { LayoutInflater.from(activity).inflate(field.getInt(null), FrameLayout(activity), false) }
                .exceptionOrNull()?.let { "${field.name}: ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        assertEquals("", failed.joinToString("\n"))
    }
}
