/*
 * Lists AddressBookTreeData.Structure items as rows in the item_directory layout, showing only
 * each item's name. No click or selection handling is defined here.
 */
package com.ixlevel.whochat.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.data.network.response.AddressBookTreeData

class ContactSubDirectoryAdapter :
    BaseQuickAdapter<AddressBookTreeData.Structure,
            BaseViewHolder>(R.layout.item_directory, null) {

    override fun convert(holder: BaseViewHolder, item: AddressBookTreeData.Structure) {
        holder.setText(R.id.tc_folder_name, item.name)
    }
}
