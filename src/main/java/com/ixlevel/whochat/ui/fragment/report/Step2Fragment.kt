/*
 * Hosts the second report step as a Compose screen. Picking an item stores its index as step2Index
 * and moves to step 3. Unlike step 1, it does not call resetData, so opening this screen leaves
 * the view model's values as they are. Back pops to the previous destination, while close finishes
 * the activity.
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

class Step2Fragment : Fragment() {
    val vm: ReportViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Reuses Step1Screen; type = 1 marks the second step, and unlike step 1 it
                // also gets closeClick.
                Step1Screen(
                    type = 1,
                    vm = vm,
                    backClick = { findNavController().popBackStack() },
                    closeClick = { activity?.finish() },
                    itemClick = { index ->
                        // -1 opens the report document instead of the next step
                        if (index == -1) {
                            findNavController().navigate(R.id.action_step2Fragment_to_reportDocFragment)
                        } else {
                            // Written before navigate, as with step1Index in step 1, so it is
                            // already set when step 3 opens.
                            vm.step2Index = index
                            findNavController().navigate(R.id.action_step2Fragment_to_step3Fragment)
                        }
                    }
                )
            }
        }
    }
}
