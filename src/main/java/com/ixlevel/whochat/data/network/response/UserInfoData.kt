/*
 * Groups profile, extra info and structure list, all nullable and defaulting to null;
 * @JvmOverloads gives Java callers shorter constructors.
 */
package com.ixlevel.whochat.data.network.response

data class UserInfoData @JvmOverloads constructor(
    val userProfile: ContactMemberData? = null,
    val userExraInfo: UserExtraInfoData? = null,
    val userStructures: List<UserStructure>? = null,
)
