/*
 * Hosts a screen whose layout is inflated from ActivityMomentDetailBinding; both setup hooks are
 * empty, so nothing is wired up.
 */
package com.ixlevel.whochat.ui.activity.moment

import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityMomentDetailBinding

class MomentDetailActivity : BaseBindingActivity<ActivityMomentDetailBinding>(ActivityMomentDetailBinding::inflate) {
    override fun initView() {
    }


    override fun initObserver() {
    }
}
