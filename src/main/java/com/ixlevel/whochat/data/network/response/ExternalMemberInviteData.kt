/*
 * Holds one invite record whose status and display fields are mutable; the display fields default
 * to empty strings.
 */
package com.ixlevel.whochat.data.network.response

data class ExternalMemberInviteData(
    val id: String,
    val reqPerson: String?,
    val spaceId: String,
    var status: Int,
    val uid: String,
    var name: String = "",
    var profileUrl: String = "",
    var avatarBucketName: String = "",
    var avatarObjectKey: String = "",
)
