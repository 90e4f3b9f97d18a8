/*
 * Request body pairing a gid with the uid list of members to add.
 */
package com.ixlevel.whochat.data.network.dto

data class AddSessionMembersParam(
    val gid: String,
    val uidList: MutableList<String>,
)
