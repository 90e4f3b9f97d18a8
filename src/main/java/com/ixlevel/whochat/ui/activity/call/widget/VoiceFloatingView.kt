package com.ixlevel.whochat.ui.activity.call.widget

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import com.ixlevel.whochat.imlib.util.getViewScope
import com.ixlevel.whochat.ui.activity.call.Call
import com.ixlevel.whochat.ui.activity.call.CallRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Floating window of the current call, shown over other apps with a CallFloatView as content.
 * show() needs the overlay permission, which callers check first. It is built on the application
 * context so it can outlive the activity, and it removes itself once the call hangs up.
 */
class VoiceFloatingView(activity: Activity) : FrameLayout(activity.applicationContext) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    init {
        addView(CallFloatView(context))
    }

    fun show() {
        val params = WindowManager.LayoutParams().apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            // Touches outside the float reach the windows behind it.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.LEFT or Gravity.TOP
        }
        windowManager.addView(this, params)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getViewScope(this).launch(Dispatchers.Main) {
            Call.call?.callStatusChange?.collect {
                if (it == CallRoom.CallStatus.HangUp) {
                    windowManager.removeView(this@VoiceFloatingView)
                }
            }
        }
    }
}
