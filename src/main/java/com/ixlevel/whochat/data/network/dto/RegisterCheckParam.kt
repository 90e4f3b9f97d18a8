/*
 * Holds an email and a phone number, either of which may be null.
 */
package com.ixlevel.whochat.data.network.dto

data class RegisterCheckParam(
    val email: String?,
    val phone: String?,
)
