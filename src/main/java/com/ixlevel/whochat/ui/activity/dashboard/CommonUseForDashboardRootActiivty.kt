/*
 * Shows a screen that inflates its layout through the base class's binding constructor and leaves
 * its view and observer setup hooks empty; the companion start launches it from any activity.
 */
package com.ixlevel.whochat.ui.activity.dashboard

import android.app.Activity
import android.content.Intent
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityCommonUserDashboardRootBinding

class CommonUseForDashboardRootActiivty :
    BaseBindingActivity<ActivityCommonUserDashboardRootBinding>(
        ActivityCommonUserDashboardRootBinding::inflate
    ) {
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, CommonUseForDashboardRootActiivty::class.java))
        }
    }
    override fun initView() {

    }

    override fun initObserver() {

    }
}
