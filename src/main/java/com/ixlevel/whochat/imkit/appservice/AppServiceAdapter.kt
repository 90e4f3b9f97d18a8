/*
 * Lists workbench messages. Each row reads its UiMessage content as a ServiceMessage, fills four
 * text fields from it and loads its icon with Glide. Rows are diffed by messageId, and a row is
 * rebound when equals reports a difference.
 */
package com.ixlevel.whochat.imkit.appservice

import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.imlib.model.message.ServiceMessage

/**
 * 工作台消息列表, 每条是一个 ServiceMessage
 */
class AppServiceAdapter : BaseQuickAdapter<UiMessage, BaseViewHolder>(R.layout.item_app_service) {

    init {
        // Two UiMessages with the same messageId are the same row, even if their content has
        // changed.
        setDiffCallback(object : DiffUtil.ItemCallback<UiMessage>() {
            override fun areItemsTheSame(oldItem: UiMessage, newItem: UiMessage): Boolean {
                return oldItem.messageId == newItem.messageId
            }

            override fun areContentsTheSame(oldItem: UiMessage, newItem: UiMessage): Boolean {
                return oldItem == newItem
            }
        })
    }

    override fun convert(holder: BaseViewHolder, item: UiMessage) {
        // Content that is not a ServiceMessage gives null, and each TextView below is then set to
        // empty text.
        val message = item.message.messageContent as? ServiceMessage
        holder.setText(R.id.tv_title, message?.title)
        holder.setText(R.id.tv_name, message?.name)
        holder.setText(R.id.tv_context, message?.context)
        holder.setText(R.id.tv_time, message?.time)
        // Glide.with(view) ties the load to the view's lifecycle, and into replaces any earlier
        // request on the recycled ImageView.
        holder.getView<ImageView>(R.id.iv_image).let {
            Glide.with(it).load(message?.iconUrl).into(it)
        }
    }
}
