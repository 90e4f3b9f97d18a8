/*
 * Describes one structure that may link to another through userStructure, and builds slash-joined
 * paths by walking that chain recursively.
 */
package com.ixlevel.whochat.data.network.response

data class UserStructure(
    val parentId: String,
    val name: String,
    val spaceId: String,
    val structureId: String,
    val userStructure: UserStructure?
)
{
    /**
     * Puts this name first, then the linked node's path: name A linking to B, which links nowhere,
     * gives "A/B".
     */
    val deepAbsoluteNamePath: String
        get() = userStructure?.let { "/" + it.deepAbsoluteNamePath }?.let { name + it } ?: name

    /**
     * Same walk as the name path, using structureId values instead.
     */
    val deepAbsoluteStructureIdPath: String
        get() = userStructure?.let { "/" + it.deepAbsoluteStructureIdPath }?.let { structureId + it } ?: structureId
}
