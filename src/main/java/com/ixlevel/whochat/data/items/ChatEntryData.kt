/*
 * Summary row for one chat room, showing its title, icon and latest message, sender and time.
 */
package com.ixlevel.whochat.data.items

data class ChatEntryData (
        val roomID: String,
        val title: String?,
        val icon: String?,
        val latestMessage: String,
        val latestSender: String,
        val latestTime: Long,
        val isMuted: Boolean? = false,
        val type: Int?
    )
