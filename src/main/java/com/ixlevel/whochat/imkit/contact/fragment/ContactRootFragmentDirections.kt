/*
 * Supplies the navigation action from the contact root screen to its sub screen, with no arguments
 * attached.
 */
package com.ixlevel.whochat.imkit.contact.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ixlevel.whochat.R

class ContactRootFragmentDirections private constructor() {
    companion object {
        fun actionContactRoot2Sub(): NavDirections =
            ActionOnlyNavDirections(R.id.action_contact_root_2_sub)
    }
}
