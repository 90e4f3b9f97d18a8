/*
 * Pairs each of six constants with a camelCase opt string equal to its name with a lowercase first
 * letter.
 */
package com.ixlevel.whochat.constant

enum class SessionOpt(val opt: String) {
    CreateGroup("createGroup"),
    KickoutGroup("kickoutGroup"),
    JoinGroup("joinGroup"),
    JoinGroupWithInviter("joinGroupWithInviter"),
    LeaveGroup("leaveGroup"),
    DissolveGroup("dissolveGroup")
}
