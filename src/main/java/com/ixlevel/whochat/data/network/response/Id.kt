/*
 * Read-only pair of a date string and an Int timestamp, both non-null.
 */
package com.ixlevel.whochat.data.network.response

data class Id(
    val date: String,
    val timestamp: Int
)
