/*
 * Builds the navigation actions for leaving the phone login screen: one leads to the password
 * screen and one to the code screen, and neither carries arguments.
 */
package com.ixlevel.whochat.ui.activity.login.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixlevel.whochat.R

class LoginPhoneFragmentDirections private constructor() {
  companion object {
    fun actionPhoneFragmentToPwdFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_phoneFragment_to_pwdFragment)

    fun actionPhoneFragmentToCodeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_phoneFragment_to_codeFragment)
  }
}
