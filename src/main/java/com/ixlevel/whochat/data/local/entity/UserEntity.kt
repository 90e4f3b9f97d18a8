/*
 * Room row in contact_table holding a user's name, email, phone and avatar bucket and object key,
 * keyed by uid alone.
 */
package com.ixlevel.whochat.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contact_table")
data class UserEntity(
    @PrimaryKey
    val uid: String,

    val name: String?,

    val email: String?,

    val phone: String?,

    val avatarBucketName: String?,

    val avatarObjectKey: String?
)
