/*
 * Shows each ContactMemberData as a row in the item_contact_member layout, filling tv_name with
 * its name and tv_identify with its bucketName.
 */
package com.ixlevel.whochat.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.data.network.response.ContactMemberData

class ContactSubMemberAdapter :
    BaseQuickAdapter<ContactMemberData,
            BaseViewHolder>(R.layout.item_contact_member, null) {

    override fun convert(holder: BaseViewHolder, item: ContactMemberData) {
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_identify, item.bucketName)
    }
}
