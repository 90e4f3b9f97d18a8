/*
 * Holds a push server's host and protocol strings as one immutable value.
 */
package com.ixlevel.whochat.data.network.dto

data class PushServerData(
    val host: String,

    val protocol: String,
)
