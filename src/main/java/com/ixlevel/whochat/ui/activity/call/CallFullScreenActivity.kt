/*
 * Full-screen call screen that draws its layout under the status bar and can move the call into a
 * floating voice window when overlay permission is granted.
 */
package com.ixlevel.whochat.ui.activity.call

import android.view.View
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityCallFullScreenBinding
import com.ixlevel.whochat.imkit.util.canDrawOverlays
import com.ixlevel.whochat.ui.activity.call.widget.VoiceFloatingView
import com.ixlevel.whochat.utils.systembar.immersiveStatusBarOnlyByFlag
import com.ixlevel.whochat.utils.systembar.setLightStatusBar

class CallFullScreenActivity : BaseBindingActivity<ActivityCallFullScreenBinding>(
    ActivityCallFullScreenBinding::inflate
) {
    override fun initObserver() {}

    override fun initView() {
        immersiveStatusBarOnlyByFlag()
        setLightStatusBar(false)

        // Assigning here overwrites any system UI flags set earlier, leaving only the light status
        // bar and fullscreen layout flags.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        binding.ivFloat.setOnClickListener {
            // The floating window opens only when canDrawOverlays returns true.
            if (!canDrawOverlays(this, true)) return@setOnClickListener
            VoiceFloatingView(this).show()
        }

        binding.ivRefuse.setOnClickListener {

        }

        binding.ivAccept.setOnClickListener {

        }
    }
}
