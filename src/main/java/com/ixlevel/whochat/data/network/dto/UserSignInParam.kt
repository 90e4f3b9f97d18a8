/*
 * Sign-in request fields, each defaulting to null so callers pass only what applies.
 */
package com.ixlevel.whochat.data.network.dto

data class UserSignInParam(
    val email: String? = null,
    val phone: String? = null,
    val pwd: String? = null,
    val rid: Long? = null,
    val code: String? = null,
)
