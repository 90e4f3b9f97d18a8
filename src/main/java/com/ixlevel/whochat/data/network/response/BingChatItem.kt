/*
 * Holds an optional mutable list of message objects, null by default.
 */
package com.ixlevel.whochat.data.network.response

data class BingChatItem(val messages: MutableList<MessageObject>? = null)
