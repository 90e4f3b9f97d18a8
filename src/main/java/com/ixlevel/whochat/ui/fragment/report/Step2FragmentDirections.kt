package com.ixlevel.whochat.ui.fragment.report

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixlevel.whochat.R

/**
 * Wraps the two actions leaving step 2 as NavDirections without arguments; Step2Fragment itself
 * navigates by the raw action ids instead.
 */
class Step2FragmentDirections private constructor() {
  companion object {
    fun actionStep2FragmentToStep3Fragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_step2Fragment_to_step3Fragment)

    fun actionStep2FragmentToReportDocFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_step2Fragment_to_reportDocFragment)
  }
}
