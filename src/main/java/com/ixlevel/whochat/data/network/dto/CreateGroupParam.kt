/*
 * Bundles a required spaceId with a uid list, name and uid that may each be null.
 */
package com.ixlevel.whochat.data.network.dto

data class CreateGroupParam(
    val uidList: List<String>?,
    val spaceId: String,
    val name: String?,
    val uid: String?
)
