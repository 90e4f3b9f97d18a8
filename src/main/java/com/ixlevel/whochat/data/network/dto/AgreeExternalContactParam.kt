/*
 * Immutable value holding one non-null id string, with data-class equality.
 */
package com.ixlevel.whochat.data.network.dto

data class AgreeExternalContactParam(
    val id: String
)
