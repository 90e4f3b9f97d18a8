/*
 * Shows a list of moments with a toolbar that opens a publish-type dialog. initView attaches the
 * adapter and starts the first fetch, and initObserver feeds every emission of
 * viewModel.momentList into the adapter. A "PublishMoment" event from FlowEventBus triggers a
 * fresh fetch.
 */
package com.ixlevel.whochat.ui.activity.moment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityMomentBinding
import com.ixlevel.whochat.network.flow.FlowEventBus
import com.ixlevel.whochat.ui.activity.moment.adapter.MomentAdapter

import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MomentActivity: BaseBindingActivity<ActivityMomentBinding>(ActivityMomentBinding::inflate) {

    private var momentTypeDialog: MomentPublishTypeDialog? = null

    private val viewModel: MomentViewModel by inject()

    private val adapter = MomentAdapter()

    override fun initView() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.toolbar.addBarMoreFunc {
            showTypeDialog()
        }
        binding.toolbar.setTitle("友圈")
        binding.recyclerMoment.adapter = adapter
        // The results of this fetch reach the list only through the momentList collection in
        // initObserver.
        viewModel.fetchMoment()
    }

    override fun initObserver() {
        lifecycleScope.launch {
            // Collecting at CREATED keeps the list updating while the activity is stopped, and
            // stops only when it is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.momentList.collect {
                    adapter.setList(it)
                }
            }
        }
        lifecycleScope.launch {
            // The subscription is bound to this activity's lifecycle, and each String event on
            // this key refetches with argument 1.
            FlowEventBus.subscribe<String>(this@MomentActivity.lifecycle,"PublishMoment") {
                viewModel.fetchMoment(1)
            }
        }
    }

    private fun showTypeDialog() {
        // The dialog is created once and then reused; showNow adds it synchronously under its
        // class simple name as the tag.
        if (momentTypeDialog == null) {
            momentTypeDialog = MomentPublishTypeDialog()
        }
        momentTypeDialog?.showNow(supportFragmentManager, MomentPublishTypeDialog::class.simpleName)
    }
}
