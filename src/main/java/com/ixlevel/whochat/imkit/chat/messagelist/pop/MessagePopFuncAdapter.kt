/*
 * Binds each MessagePopFunc to an item_message_pop_func row, putting name in the text view and
 * resId in the image view.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.pop

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R

class MessagePopFuncAdapter : BaseQuickAdapter<MessagePopFunc, BaseViewHolder>(R.layout.item_message_pop_func){
    override fun convert(holder: BaseViewHolder, item: MessagePopFunc) {
        holder.setText(R.id.tv_text, item.name)
        holder.setImageResource(R.id.iv_image, item.resId)
        // Entries with isEnabled false stay visible, but only their image view is disabled.
        holder.setEnabled(R.id.iv_image, item.isEnabled)
    }
}
