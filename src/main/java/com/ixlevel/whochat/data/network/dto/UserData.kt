/*
 * Holds five String fields, all non-null, unlike the nullable fields of SignInData.
 */
package com.ixlevel.whochat.data.network.dto

data class UserData(
    val email: String,
    val phone: String,
    val uid: String,
    val name: String,
    val profileUrl: String
)
