/*
 * Immutable record of gid, spaceId, uid, name, creator, a Long size and a ContactMemberData list;
 * size is stored on its own, not computed from the list.
 */
package com.ixlevel.whochat.data.network.dto

import com.ixlevel.whochat.data.network.response.ContactMemberData

data class CreateGroupData(
    val gid: String,
    val spaceId: String,
    val uid: String,
    val name: String,
    val createBy: String,
    val size: Long,
    val userList: List<ContactMemberData>
)
