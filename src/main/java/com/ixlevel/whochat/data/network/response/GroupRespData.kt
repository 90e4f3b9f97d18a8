/*
 * Group record in which every field except gid is nullable, so callers must handle absent values.
 */
package com.ixlevel.whochat.data.network.response

data class GroupRespData(
    val createBy: String?,
    val gid: String,
    val name: String?,
    val size: Int?,
    val spaceId: String?,
    val userList: List<ContactMemberData>?
)
