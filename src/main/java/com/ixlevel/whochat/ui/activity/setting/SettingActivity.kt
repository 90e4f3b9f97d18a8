/*
 * Builds the settings screen. initView wires each row to open its own screen, and the logout row
 * clears the session and restarts the app at the splash screen. It also makes the toolbar's back
 * arrow close the screen. The view model is supplied through Koin, and initObserver registers
 * nothing. getFakeNotify assembles a JSON notification string that puts a random number in its
 * name and the current user id in two fields.
 */
package com.ixlevel.whochat.ui.activity.setting

import android.content.Intent
import android.view.View
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivitySettingBinding
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.splash.SplashActivity
import java.util.UUID

class SettingActivity : BaseBindingActivity<ActivitySettingBinding>(ActivitySettingBinding::inflate) {

    /**
     * Koin resolves this lazily on first access and keeps it for the activity's view-model
     * lifetime.
     */
    private val settingViewModel: SettingViewModel by viewModel()

    override fun initView() {

        binding.tvLoginOut.setOnClickListener {
            // The stored session is cleared before the splash screen is launched, so the new task
            // starts logged out.
            UserInfo.getInstance().loginOut()
            val intent = Intent(this, SplashActivity::class.java)
            // NEW_TASK combined with CLEAR_TASK finishes every activity in the current task, so
            // the splash screen becomes the root and Back cannot return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }

        binding.llPrivate.setOnClickListener {
            PrivateActivity.start(this)
        }

        binding.llAccountSafe.setOnClickListener {
            AccountSafeActivity.start(this)
        }

        binding.llFeedback.setOnClickListener {
            FeedbackActivity.start(this)
        }

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.setNavigationVisibility(View.VISIBLE)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.setTitle("设置")

        // The long-click listener returns true, which consumes the long press on the added bar
        // image so no default long-click handling follows.
        binding.toolbar.addBarImageFunc(R.color.white, customAttrs = {
            it.setOnLongClickListener {
                return@setOnLongClickListener true
            }
        })
    }

    override fun initObserver() {

    }

        // Sample notification payload with a random flow number and the current user's id
        private fun getFakeNotify(): String {
        // The random suffix ranges over 0..20 inclusive, and every call generates a fresh UUID, so
        // two calls yield different uuid fields.
        return "{\n    \"cc\":300,\n    \"extra\":{\n        \"opt\":\"appMsgRemindNotification\",\n        \"optVal\":{\n            \"appId\":\"40\",\n            \"context\":\"创建人：系统管理员&lt;br/&gt;创建时间：2024-01-19 13:50:56&lt;br/&gt;\",\n            \"link\":\"http://chat-test.example:8081//common/chatResource/view.html?resourcetype=0&amp;resourceid=666125&amp;isFormMsg=1&amp;ssoToken=SSO_TOKEN_PLACEHOLDER\",\n            \"linkmobileurl\":\"https://www.figma.com/file/FIGMA_FILE_ID_PLACEHOLDER/%E5%8A%9E%E5%85%AC%E7%B3%BB%E7%BB%9F%EF%BC%88%E7%A7%BB%E5%8A%A8%E7%AB%AF%EF%BC%89?type=design&node-id=2292-12482&mode=design&t=FIGMA_TOKEN_PLACEHOLDER\",\n            \"messageid\":\"10BT39SW\",\n            \"name\":\"有流程到达${(0..20).random()}\",\n            \"time\":\"2024-01-19 13:50:56\",\n            \"title\":\"上传文档-系统管理员-2024-01-19\",\n            \"appName\":\"OA办公（移动端）\",\n            \"iconUrl\":\"https://ts3.cn.mm.bing.net/th?id=ORMS.8afb67d248f711b83a158e80b5a4e754&pid=Wdp&w=612&h=304&qlt=90&c=1&rs=1&dpr=1&p=0\"\n        },\n        \"optObj\":\"${UserInfo.uid}\"\n    },\n    \"msgType\":4,\n    \"t\":\"${UserInfo.uid}\",\n    \"timestamp\":1705648679841,\n    \"uuid\":\"${UUID.randomUUID()}\"\n}"
    }



}
