/*
 * Models one node of an address-book structure tree from a network response, with optional manager
 * ids and profiles. Nested Structure nodes repeat these fields and hold their own structures, so
 * the tree can nest to any depth.
 */
package com.ixlevel.whochat.data.network.response

import com.ixlevel.whochat.data.network.iml.IExpandType

data class AddressBookTreeData(
    val children: List<String>?,
    val manageId: String?,
    val manageIds: List<String>?,
    val name: String,
    val parentId: String,
    val spaceId: String,
    val structureId: String,
    val structureManageProfile: StructureManageProfile?,
    val structureManageProfiles: List<StructureManageProfile>?,
    val structureType: String?,
    val structures: List<Structure>?
) : IExpandType {
    /**
     * Returns false whatever the node holds, so every node counts as a non-group when expanded.
     */
    override fun isGroup(): Boolean = false

    data class Structure(
        val children: List<String>?,
        val manageId: String?,
        val name: String,
        val parentId: String,
        val spaceId: String,
        val structureId: String,
        val structureManageProfile: StructureManageProfile?,
        val structureType: String?,
        val structures: List<Structure>?
    )

    /**
     * Only uid is required; the bucket, file and name fields may be null.
     */
    data class StructureManageProfile(
        val bucketName: String?,
        val fileName: String?,
        val name: String?,
        val uid: String
    )
}
