/*
 * Requires a gid; reason is optional and defaults to null when omitted.
 */
package com.ixlevel.whochat.data.network.dto

data class UpdateSessionParam(
    val gid: String,
    val reason: String? = null
)
