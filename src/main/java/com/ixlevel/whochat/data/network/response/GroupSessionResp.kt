/*
 * Read-only group session record; gid is required, while spaceId and name may be null.
 */
package com.ixlevel.whochat.data.network.response

data class GroupSessionResp(
    val gid: String,
    val spaceId: String?,
    val name: String?,
)
