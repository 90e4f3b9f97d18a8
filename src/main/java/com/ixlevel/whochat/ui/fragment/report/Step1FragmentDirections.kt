package com.ixlevel.whochat.ui.fragment.report

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixlevel.whochat.R

/**
 * Wraps the two actions leaving step 1 as NavDirections without arguments; the private constructor
 * leaves the companion functions as the only way in.
 */
class Step1FragmentDirections private constructor() {
  companion object {
    fun actionStep1FragmentToStep2Fragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_step1Fragment_to_step2Fragment)

    fun actionStep1FragmentToReportDocFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_step1Fragment_to_reportDocFragment)
  }
}
