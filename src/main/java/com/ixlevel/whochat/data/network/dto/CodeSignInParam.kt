/*
 * Code sign-in request where email and phone default to empty and type has no default.
 */
package com.ixlevel.whochat.data.network.dto

data class CodeSignInParam(
    val email: String? = "",
    val phone: String? = "",
    val type: Int?,
)
