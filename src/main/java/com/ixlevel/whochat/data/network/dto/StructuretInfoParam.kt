/*
 * Pairs a required spaceId with an optional structureId that defaults to null.
 */
package com.ixlevel.whochat.data.network.dto

data class StructuretInfoParam(
    val spaceId: String,
    val structureId: String? = null
)
