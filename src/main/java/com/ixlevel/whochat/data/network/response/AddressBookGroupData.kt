/*
 * Names a group of address book tree entries and always reports itself as a group.
 */
package com.ixlevel.whochat.data.network.response

import com.ixlevel.whochat.data.network.iml.IExpandType

data class AddressBookGroupData(
    val name: String,
    val child: List<AddressBookTreeData>
) : IExpandType {
    /**
     * Starts true, so each new group begins expanded.
     */
    var isExpand = true
    override fun isGroup(): Boolean {
        return true
    }
}
