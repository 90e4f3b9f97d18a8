/*
 * Builds argument-free navigation directions for the to_common_use_setting action; the private
 * constructor leaves only the companion factory.
 */
package com.ixlevel.whochat.ui.fragment.dashboard

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ixlevel.whochat.R

class CommonUseFragmentDirections private constructor() {
  companion object {
    fun toCommonUseSetting(): NavDirections =
        ActionOnlyNavDirections(R.id.to_common_use_setting)
  }
}
