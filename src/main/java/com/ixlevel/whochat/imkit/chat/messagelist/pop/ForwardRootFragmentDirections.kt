/*
 * Wraps the forward root screen's two navigation actions as argument-free NavDirections built from
 * action ids; ForwardRootFragment navigates by those raw ids instead.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.pop

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixlevel.whochat.R

class ForwardRootFragmentDirections private constructor() {
    companion object {

        fun actionForwardRootToContactPop(): NavDirections = ActionOnlyNavDirections(R.id.action_forward_root_to_contact_pop)

        fun actionForwardRootToAllGroupSession(): NavDirections = ActionOnlyNavDirections(R.id.action_forward_root_to_all_group_session)
    }
}
