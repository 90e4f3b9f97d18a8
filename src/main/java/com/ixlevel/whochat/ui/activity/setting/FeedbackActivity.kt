/*
 * Feedback form screen. The submit button checks that the text field is not empty. It then shows a
 * loading popup for one second inside lifecycleScope, toasts success and finishes. Nothing is
 * observed, so initObserver stays empty.
 */
package com.ixlevel.whochat.ui.activity.setting

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityFeedbackBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedbackActivity : BaseBindingActivity<ActivityFeedbackBinding>(
    ActivityFeedbackBinding::inflate
) {

    companion object {

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }

    override fun initView() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.setNavigationVisibility(View.VISIBLE)
        binding.toolbar.setTitle("意见反馈")
        binding.tvNext.setOnClickListener {
            // Null or empty text stops here with a toast asking for feedback content; text made
            // only of spaces passes this check.
            if (binding.et.text.isNullOrEmpty()) {
                ToastUtils.showLong("请填写反馈内容")
                return@setOnClickListener
            }

            // lifecycleScope cancels this coroutine if the activity is destroyed during the delay,
            // so the toast, the dismiss and finish then never run.
            lifecycleScope.launch {
                val loadView = XPopup.Builder(this@FeedbackActivity)
                    .dismissOnBackPressed(true) // 按返回键是否关闭弹窗
                    .isLightNavigationBar(true) // 设置导航栏是否为浅色
                    .asLoading()
                    .show()
                delay(1000L)
                ToastUtils.showLong("提交成功")
                // The popup is dismissed before finish so it does not stay attached to a closing
                // window.
                loadView.dismiss()
                finish()
            }
        }
    }

    override fun initObserver() {
    }
}
