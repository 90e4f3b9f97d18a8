package com.ixlevel.whochat.data.network.response

/**
 * Description : 外部成员数据
 */
data class ExternalMemberData (
    val uid: String,
    var name: String? = "",
    val spaceId: String = "",
    var profileUrl: String? = "",
    var haveInvited: Int = 0,
    var avatarBucketName: String = "",
    var avatarObjectKey: String = "",
)
