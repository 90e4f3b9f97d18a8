/*
 * Shows the account security screen, whose one action is deleting the account. A tap on the delete
 * row opens a confirmation dialog; confirming calls the view model's deleteAccount, and its result
 * LiveData decides the outcome. Success logs the user out and restarts the app at the splash
 * screen. Failure only shows a toast.
 */
package com.ixlevel.whochat.ui.activity.setting

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityAccountSafeBinding
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.splash.SplashActivity
import com.ixlevel.whochat.ui.dialog.CommonDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountSafeActivity :
    BaseBindingActivity<ActivityAccountSafeBinding>(ActivityAccountSafeBinding::inflate) {

    private val settingViewModel: SettingViewModel by viewModel()
    override fun initView() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.toolbar.setNavigationVisibility(0)
        binding.toolbar.setTitle("账号安全")
        binding.llDeleteAccount.setOnClickListener {
            CommonDialog(
                this,
                title = "账号注销",
                content = "账号注销后,您的个人资料和历史信息（包括但不限于头像、用户名、发送内容、浏览记录、收藏等）都将无法找回。"
            ).setConfirmClick {
                // The outcome comes back asynchronously through settingViewModel.result, handled
                // in initObserver.
                settingViewModel.deleteAccount()
            }.show()
        }
    }

    override fun initObserver() {
        // True means the account was deleted, false means the call failed and the user stays on
        // this screen.
        settingViewModel.result.observe(this) {
            if (it) {
                ToastUtils.showLong("注销成功")
                // Clears local login state before the splash screen is started.
                UserInfo.getInstance().loginOut()
                val intent = Intent(this, SplashActivity::class.java)
                // With CLEAR_TASK the whole back stack, this screen included, is removed, so Back
                // cannot return to the deleted account.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            } else {
                ToastUtils.showLong("注销失败，请稍后尝试")
            }
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity,AccountSafeActivity::class.java))
        }
    }
}
