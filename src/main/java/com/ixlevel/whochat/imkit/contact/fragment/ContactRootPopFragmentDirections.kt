/*
 * Supplies the navigation action from the pop-up contact root screen to its sub screen, without
 * arguments attached.
 */
package com.ixlevel.whochat.imkit.contact.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ixlevel.whochat.R

class ContactRootPopFragmentDirections private constructor() {
    companion object {
        fun actionContactPopRoot2Sub(): NavDirections =
            ActionOnlyNavDirections(R.id.action_contact_pop_root_2_sub)
    }
}
