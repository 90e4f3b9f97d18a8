/*
 * Carries a required spaceId and a uid that may be null.
 */
package com.ixlevel.whochat.data.network.dto

data class FetchGroupSessionListParam(
    val spaceId: String,
    val uid: String?
)
