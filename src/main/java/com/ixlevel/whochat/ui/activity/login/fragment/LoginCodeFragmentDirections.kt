/*
 * Builds the navigation action from the code-entry login page to the password page, with no
 * arguments attached to it.
 */
package com.ixlevel.whochat.ui.activity.login.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixlevel.whochat.R

public class LoginCodeFragmentDirections private constructor() {
  public companion object {
    public fun actionCodeFragmentToPwdFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_codeFragment_to_pwdFragment)
  }
}
