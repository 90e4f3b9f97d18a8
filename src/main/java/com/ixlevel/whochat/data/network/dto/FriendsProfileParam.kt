/*
 * Pairs a spaceId with a non-null list of uid strings.
 */
package com.ixlevel.whochat.data.network.dto

data class FriendsProfileParam(
    val spaceId: String,
    val uidList: List<String>
)
