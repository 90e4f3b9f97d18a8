/*
 * Wraps one bucket name string so it travels as a typed value.
 */
package com.ixlevel.whochat.data.network.dto

data class IMBucket(
    val bucket: String
)
