/*
 * Holds a list of UserProfile entries plus an Int size stored apart from that list.
 */
package com.ixlevel.whochat.data.network.dto

data class FriendsProfileData(
    val profileList: List<UserProfile>,
    val size: Int
)
