/*
 * Wraps a non-null list of uid strings in a single value.
 */
package com.ixlevel.whochat.data.network.dto

data class FriendsData(
    val uidList: List<String>
)
