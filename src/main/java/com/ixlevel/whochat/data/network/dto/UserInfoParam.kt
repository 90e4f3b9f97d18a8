/*
 * Pairs two required Strings, spaceId and uid, with no defaults.
 */
package com.ixlevel.whochat.data.network.dto

data class UserInfoParam(
    val spaceId: String,
    val uid: String
)
