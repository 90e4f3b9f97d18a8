package com.ixlevel.whochat.data.network.dto

/**
 * The payload of the login request
 */
data class LoginParam(
    val email: String? = null,
    val phone: String? = null,
    val pwd: String? = null,
    val rid: Long? = null,
    val code: String? = null,
    val terminalType: Int = 2,
    val registrationId: String = ""
)
