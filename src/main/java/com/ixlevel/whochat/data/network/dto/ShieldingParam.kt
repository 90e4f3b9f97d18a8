/*
 * Immutable value holding one non-null uid string, with data-class equality.
 */
package com.ixlevel.whochat.data.network.dto

data class ShieldingParam(
    val uid: String
)
