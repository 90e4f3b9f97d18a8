/*
 * Holds one bot chat message; time defaults to construction time in epoch milliseconds.
 */
package com.ixlevel.whochat.data.items

data class BotChatItemData(
    var id: String?,
    val isMe: Boolean,
    var message: String?,
    var image: String? = null,
    var status: Boolean? = false,
    var channel: String,
    var time: Long = System.currentTimeMillis()
)
