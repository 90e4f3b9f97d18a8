/*
 * Pairs a returned string value with a message; neither can be null.
 */
package com.ixlevel.whochat.data.network.response

data class Result(
    val value: String,
    val message: String,
)
