/*
 * Pairs a gid with a non-null list of member strings.
 */
package com.ixlevel.whochat.data.network.dto

data class KickSessionMembersParam(
    val gid: String,
    val members: List<String>
)
