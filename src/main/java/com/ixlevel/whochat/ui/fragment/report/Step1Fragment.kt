/*
 * Hosts the first report step as a Compose screen: it clears the report view model's data, then
 * shows Step1Screen with type 0. Picking an item stores its index in the view model and navigates
 * to step 2. Back finishes the whole activity instead of popping a destination.
 */
package com.ixlevel.whochat.ui.fragment.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.ixlevel.whochat.R
import com.ixlevel.whochat.ui.compose.report.ReportViewModel
import com.ixlevel.whochat.ui.compose.report.Step1Screen
import org.koin.android.ext.android.inject

class Step1Fragment : Fragment() {
    val vm: ReportViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs each time this view is created, including when navigation returns here from a later
        // step, so earlier choices are cleared before the screen is shown again.
        vm.resetData()
        return ComposeView(requireContext()).apply {
            setContent {
                Step1Screen(
                    type = 0, vm = vm,
                    backClick = { activity?.finish() },
                    itemClick = { index ->
                        // -1 opens the report document instead of the next step
                        if (index == -1) {
                            findNavController().navigate(R.id.action_step1Fragment_to_reportDocFragment)
                        } else {
                            // Set before navigate, so the index is already stored when step 2
                            // opens.
                            vm.step1Index = index
                            findNavController().navigate(R.id.action_step1Fragment_to_step2Fragment)
                        }
                    }
                )
            }
        }
    }
}
