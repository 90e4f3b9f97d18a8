/*
 * Describes one structure entry by its id, parent id, space id, name and total; every field
 * defaults to null.
 */
package com.ixlevel.whochat.data.network.response

data class StructurePartInfoData(
    val total: Int? = null,
    val spaceId: String? = null,
    val structureId: String? = null,
    val parentId: String? = null,
    val name: String? = null
)
