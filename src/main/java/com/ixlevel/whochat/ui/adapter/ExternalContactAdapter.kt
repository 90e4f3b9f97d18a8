/*
 * Binds contact rows from SortBean items: each row shows an avatar built from the contact's name,
 * the name text, and a letter header only when the item is flagged as a letter. An async differ
 * matches rows by contact uid and compares whole beans for content, so list updates touch only the
 * rows that changed.
 */
package com.ixlevel.whochat.ui.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.widget.view.AvatarView
import com.ixlevel.whochat.ui.view.sort.SortBean

class ExternalContactAdapter : BaseQuickAdapter<SortBean, BaseViewHolder>(
    R.layout.layout_item_external_contact) {

    init {
        val diffConfig = BrvahAsyncDifferConfig.Builder(object
            : DiffUtil.ItemCallback<SortBean>() {
            override fun areItemsTheSame(oldItem: SortBean, newItem: SortBean): Boolean {
                // Every item must carry contactMemberData; a null one throws here while diffing.
                return oldItem.contactMemberData!!.uid == newItem.contactMemberData!!.uid
            }

            override fun areContentsTheSame(oldItem: SortBean, newItem: SortBean): Boolean {
                return oldItem == newItem
            }
        }).build()
        setDiffConfig(diffConfig)
    }

    override fun convert(holder: BaseViewHolder, item: SortBean) {
        val ivAvatar = holder.getView<AvatarView>(R.id.iv_avatar)
        val imgPosition = ivAvatar.getTag(R.id.iv_avatar)
        // Clear a recycled avatar that was bound for another position
        if (imgPosition != null && imgPosition != holder.absoluteAdapterPosition) {
            ivAvatar.setImageDrawable(ColorDrawable(Color.WHITE))
        }
        ivAvatar.setAvatar(item.contactMemberData!!.name,null,null)
        // The bound position is stored under the iv_avatar tag key, so the next bind can tell that
        // this view was reused for another row.
        ivAvatar.setTag(R.id.iv_avatar,holder.absoluteAdapterPosition)

        holder.getView<TextView>(R.id.name).text = item.contactMemberData!!.name

        // The description view is hidden for every row.
        holder.setGone(R.id.des, true)

        // Both branches set the header's visibility, so a recycled view never keeps a stale
        // letter.
        if (item.isLetter) {
            holder.setGone(R.id.tv_letter, false)
            holder.setText(R.id.tv_letter, item.letter)
        } else {
            holder.setGone(R.id.tv_letter, true)
        }

    }
}
