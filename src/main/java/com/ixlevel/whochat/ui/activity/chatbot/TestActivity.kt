/*
 * Activity that only inflates ActivityTestBinding; its view and observer setup hooks are empty.
 */
package com.ixlevel.whochat.ui.activity.chatbot

import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityTestBinding

class TestActivity : BaseBindingActivity<ActivityTestBinding>(ActivityTestBinding::inflate) {
    override fun initView() {
    }

    override fun initObserver() {

    }
}
