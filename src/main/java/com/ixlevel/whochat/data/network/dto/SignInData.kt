/*
 * Holds nine fields, all nullable, so callers must null-check each before use.
 */
package com.ixlevel.whochat.data.network.dto

data class SignInData(
    val email: String?,
    val phone: String?,
    val uid: String?,
    val name: String?,
    val rid: Long?,
    val ikey: String?,
    val token: String?,
    val hid: String?,
    val spaceId: String?
)
