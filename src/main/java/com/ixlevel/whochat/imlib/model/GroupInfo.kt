/*
 * Holds a group's id plus an optional name, creator and list of ids.
 */
package com.ixlevel.whochat.imlib.model

data class GroupInfo(
    val gid: String,
    val name: String?,
    val createBy: String?,
    val idList: List<String>?
) {
}
