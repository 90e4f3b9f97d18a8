/*
 * Builds the single navigation action from the password login screen to the code screen, which
 * carries no arguments.
 */
package com.ixlevel.whochat.ui.activity.login.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixlevel.whochat.R

class LoginPwdFragmentDirections private constructor() {
  companion object {
    fun actionPwdFragmentToCodeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_pwdFragment_to_codeFragment)
  }
}
