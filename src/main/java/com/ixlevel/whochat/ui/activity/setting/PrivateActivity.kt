/*
 * Privacy menu screen. Each of five rows opens WebViewActivity with a fixed document address and a
 * page title, such as the personal information collection list or the privacy policy. The
 * toolbar's back button finishes the screen.
 */
package com.ixlevel.whochat.ui.activity.setting

import android.app.Activity
import android.content.Intent
import android.view.View
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityPrivateBinding
import com.ixlevel.whochat.ui.activity.base.WebViewActivity

class PrivateActivity:BaseBindingActivity<ActivityPrivateBinding>(
    ActivityPrivateBinding::inflate
) {
    companion object{
        /**
         * Takes an Activity and starts the screen through it, with no extras and no extra flags.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PrivateActivity::class.java))
        }
    }
    override fun initView() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.setNavigationVisibility(View.VISIBLE)
        binding.toolbar.setTitle("隐私")

        // The third argument becomes the title of the web page screen; the toolbar title set above
        // only names this menu.
        binding.llPersonalInfo.setOnClickListener {
            WebViewActivity.start(this,"https://docs.example/doc/privacy-checklist","个人信息收集清单")
        }
        binding.llThirdParty.setOnClickListener {
            WebViewActivity.start(this,"https://docs.example/doc/sdk","接入合作方目录")
        }
        binding.llAppPermission.setOnClickListener {
            WebViewActivity.start(this,"https://docs.example/doc/app-permissions","应用权限申请与使用情况说明")
        }
        binding.llPrivate.setOnClickListener {
            WebViewActivity.start(this,"https://docs.example/doc/privacy-policy","隐私政策")
        }
        binding.llUserService.setOnClickListener {
            WebViewActivity.start(this,"https://docs.example/doc/user-agreement","用户服务协议")
        }
    }

    /**
     * No view model is used here, so there is nothing to observe.
     */
    override fun initObserver() {
    }


}
