/*
 * Shows each AddressBookTreeData as a row in the item_contract_pop_sub layout with its name. Every
 * row except the last shows a bottom vertical line. Payload binds fall through to the full bind.
 */
package com.ixlevel.whochat.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.data.network.response.AddressBookGroupData
import com.ixlevel.whochat.data.network.response.AddressBookTreeData

class ContactExpandPopAdapter :
    BaseQuickAdapter<AddressBookTreeData,
            BaseViewHolder>(R.layout.item_contract_pop_sub, null) {

    override fun convert(
        holder: BaseViewHolder,
        item: AddressBookTreeData,
        payloads: List<Any>
    ) {
        convert(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: AddressBookTreeData) {
        holder.setText(R.id.tv_contract_name, item.name)
        // With five items, only position 4 hides the line. The check uses the list size at bind
        // time, so rows bound earlier keep their state until they are rebound.
        if (holder.absoluteAdapterPosition == data.size - 1) {
            // last item, hide vertical line
            holder.setGone(R.id.view_line_vertical_bottom, true)
        } else {
            holder.setGone(R.id.view_line_vertical_bottom, false)
        }
    }

    fun revertExpandState(groupData: AddressBookGroupData) {
    }
}
