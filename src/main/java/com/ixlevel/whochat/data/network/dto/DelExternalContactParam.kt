/*
 * Pairs a uid with a spaceId as one immutable value compared by its fields.
 */
package com.ixlevel.whochat.data.network.dto

data class DelExternalContactParam(
    val uid: String,
    val spaceId: String
)
