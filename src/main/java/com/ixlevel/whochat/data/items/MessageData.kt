/*
 * Immutable chat message with sender, name, avatar, image and an Int type code.
 */
package com.ixlevel.whochat.data.items

data class MessageData(
    val senderID: String,
    val name: String,
    val type: Int,
    val message: String,
    val image: String,
    val avatar: String
)
