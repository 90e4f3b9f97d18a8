/*
 * Runs a settings screen for one app service conversation, taking the service id and the session
 * id from the launch intent that startSettingActivity builds. initView sets up the toolbar and
 * closes the screen when no id arrived. It then wires the sticky switch to add or remove the
 * session in IMCenter.
 */
package com.ixlevel.whochat.imkit.appservice

import android.content.Context
import android.content.Intent
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityAppServiceSettingBinding
import com.ixlevel.whochat.imkit.IMCenter

class AppServiceSettingActivity :
    BaseBindingActivity<ActivityAppServiceSettingBinding>(ActivityAppServiceSettingBinding::inflate) {
    private var id: String? = null
    private var sid: String? = null
    override fun initObserver() {
    }

    override fun initView() {
        // A missing extra keeps the field's current value instead of overwriting it with null.
        id = intent.getStringExtra("id") ?: id
        sid = intent.getStringExtra("sid") ?: sid
        binding.toolbar.run {
            title = "设置"
            hideLine()
            setNavigationOnClickListener {
                finish()
            }
        }
        // Without an id the activity finishes and returns early, so the switch listener is never
        // attached.
        val tid = id ?: run {
            finish()
            return
        }

        // Sticky entries are keyed by the session id, as the session list reads them.
        binding.switchSticky.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // When no sid was passed, the service id is used as the sticky key instead.
                IMCenter.instance.addStickySession(sid ?: tid)
            } else {
                IMCenter.instance.removeStickySession(sid ?: tid)
            }
        }
    }

    companion object {
        /**
         * The only launcher shown here, and it always supplies both extras that initView reads.
         */
        fun startSettingActivity(context: Context, t: String, sid: String) {
            val intent = Intent(context, AppServiceSettingActivity::class.java)
            intent.putExtra("id", t)
            intent.putExtra("sid", sid)
            context.startActivity(intent)
        }
    }
}
