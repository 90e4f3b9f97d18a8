package com.ixlevel.whochat.data.local.entity

/**
 * A null uidList is distinct from an empty one; equality compares list contents.
 */
data class GroupEntity(
    val gid: String,
    val name: String?,
    val createBy: String?,
    val uidList: List<String>?
)
