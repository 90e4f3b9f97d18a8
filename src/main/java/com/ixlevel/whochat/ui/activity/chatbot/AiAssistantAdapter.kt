package com.ixlevel.whochat.ui.activity.chatbot

import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R

/**
 * AI助手列表，AiGuideFragment 与 SwitchAiAssistantFragment 共用
 */
class AiAssistantAdapter :
    BaseQuickAdapter<UiAiAssistant, BaseViewHolder>(R.layout.item_ai_assistant, null) {

    /**
     * Rows are matched by the AI id; any other change (the selection flag too) rebinds the row.
     */
    init {
        setDiffCallback(object : DiffUtil.ItemCallback<UiAiAssistant>() {
            override fun areItemsTheSame(oldItem: UiAiAssistant, newItem: UiAiAssistant): Boolean {
                return oldItem.data.id == newItem.data.id
            }

            override fun areContentsTheSame(oldItem: UiAiAssistant, newItem: UiAiAssistant): Boolean {
                return oldItem == newItem
            }
        })
    }

    override fun convert(holder: BaseViewHolder, item: UiAiAssistant) {
        holder.setText(R.id.tv_ai_name, item.data.name)
        holder.setText(R.id.tv_ai_des, item.data.description)
        // 每个AI有自己的背景，选中状态由selector切换
        holder.setBackgroundResource(R.id.ctl_root, AiManager.getAiBoxBackground(item.data.id))
        holder.getView<ImageView>(R.id.iv_ai).apply {
            Glide.with(this)
                .load(item.data.icon)
                .transform(CircleCrop())
                .error(R.drawable.ic_ai_assistant)
                .into(this)
        }
        updateSelect(holder, item)
    }

    /**
     * notifyItemChanged(index, payload) only flips the selection, so the icon is not loaded again.
     */
    override fun convert(holder: BaseViewHolder, item: UiAiAssistant, payloads: List<Any>) {
        updateSelect(holder, item)
    }

    // The root is ctl_root; setSelected on it is passed down to its children
    private fun updateSelect(holder: BaseViewHolder, item: UiAiAssistant) {
        holder.itemView.isSelected = item.isSelected
    }
}
