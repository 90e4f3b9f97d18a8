/*
 * Builds the argument-less NavDirections for the guide-to-chat action; the private constructor
 * leaves only the companion factory.
 */
package com.ixlevel.whochat.ui.activity.chatbot

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixlevel.whochat.R

class AiGuideFragmentDirections private constructor() {
  companion object {
    fun actionAiGuideFragmentToAiChatFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_aiGuideFragment_to_aiChatFragment)
  }
}
