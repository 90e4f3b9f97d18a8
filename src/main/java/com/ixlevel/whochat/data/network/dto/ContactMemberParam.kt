/*
 * Holds two required strings, spaceId and structureId, as one immutable value.
 */
package com.ixlevel.whochat.data.network.dto

data class ContactMemberParam(
    val spaceId: String,
    val structureId: String
)
