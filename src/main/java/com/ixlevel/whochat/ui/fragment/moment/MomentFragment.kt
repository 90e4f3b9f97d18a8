/*
 * Shows a list of moments: initView sets up the toolbar and the recycler and asks the view model
 * for the first fetch, while initObserver copies every list the view model emits into the adapter.
 * A published moment triggers a refetch, and the toolbar's extra action opens a dialog for picking
 * the publish type.
 */
package com.ixlevel.whochat.ui.fragment.moment

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.databinding.FragmentMomentBinding
import com.ixlevel.whochat.network.flow.FlowEventBus
import com.ixlevel.whochat.ui.activity.moment.MomentPublishTypeDialog
import com.ixlevel.whochat.ui.activity.moment.MomentViewModel
import com.ixlevel.whochat.ui.activity.moment.adapter.MomentAdapter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MomentFragment : BaseBindingFragment<FragmentMomentBinding>(FragmentMomentBinding::inflate) {

    /**
     * Created on the first tap and then reused, so later taps show the same dialog instance.
     */
    private var momentTypeDialog: MomentPublishTypeDialog? = null

    private val viewModel: MomentViewModel by inject()

    private val adapter = MomentAdapter()

    override fun initView() {
        binding.toolbar.setNavigationText("友圈")
        binding.toolbar.hideLine()
        binding.toolbar.setNavigationVisibility(View.GONE)
        binding.toolbar.addBarMoreFunc { showTypeDialog() }
        binding.recyclerMoment.adapter = adapter
        viewModel.fetchMoment()
    }

    override fun initObserver() {
        lifecycleScope.launch {
            // Collection runs while the lifecycle is at least CREATED and is cancelled once it
            // drops below that state.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.momentList.collect {
                    // Each emission replaces the adapter's whole list.
                    adapter.setList(it)
                }
            }
        }

        // Reload the moments whenever a new one has been published
        lifecycleScope.launch {
            FlowEventBus.subscribe(lifecycle, "PublishMoment") { _: String ->
                viewModel.fetchMoment(1)
            }
        }
    }

    private fun showTypeDialog() {
        if (momentTypeDialog == null) {
            momentTypeDialog = MomentPublishTypeDialog()
        }
        // showNow commits the dialog at once, tagged with its class's simple name.
        momentTypeDialog?.showNow(childFragmentManager, MomentPublishTypeDialog::class.simpleName)
    }


}
