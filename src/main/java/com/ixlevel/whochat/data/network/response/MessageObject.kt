/*
 * Holds message text and type plus optional cards and suggested responses, all defaulting to null.
 */
package com.ixlevel.whochat.data.network.response

data class MessageObject(
    val text: String? = null,
    val messageType: String? = null,
    val adaptiveCards: List<AdaptiveCards>? = null,
    val suggestedResponses: List<SuggestObject>? = null
)
