package com.ixlevel.whochat.data.local.entity

/**
 * Only uid is non-null; name, contact and avatar fields may all be null.
 */
data class UserEntity(
    val uid: String,

    val name: String?,

    val email: String?,

    val phone: String?,

    val avatarBucketName: String?,

    val avatarObjectKey: String?
)
