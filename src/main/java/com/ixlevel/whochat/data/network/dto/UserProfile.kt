/*
 * Holds a user's profile; only uid is required, and every other field may be null.
 */
package com.ixlevel.whochat.data.network.dto

data class UserProfile(
    val email: String?,
    val phone: String?,
    val uid: String,
    val name: String?,
    val profileUrl: String?,
)
