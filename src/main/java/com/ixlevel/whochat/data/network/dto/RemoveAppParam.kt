/*
 * Pairs an app id with a space id as one immutable value.
 */
package com.ixlevel.whochat.data.network.dto

data class RemoveAppParam(
    val appId: String,
    val spaceId: String
)
