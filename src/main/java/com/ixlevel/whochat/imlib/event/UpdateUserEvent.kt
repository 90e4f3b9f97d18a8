package com.ixlevel.whochat.imlib.event

/**
 * uid is fixed; the other fields are mutable and may be null.
 */
data class UpdateUserEvent(
    val uid: String,
    //用户名
    var name: String?,
    //邮箱
    var email: String?,
    //电话
    var phone: String?,
    //桶名
    var avatarBucketName: String?,
    //头像地址 file key
    var avatarObjectKey: String?,
)
