/*
 * Binds rows of external member invitations: an avatar loaded in a coroutine tied to the row view,
 * the trimmed name, and an action button whose label and enabled state come from reqPerson and
 * status. Callers register an add callback and an item-click callback; the item callback also
 * receives a type code worked out during bind. Rows are diffed by id, with whole-object equality
 * deciding content changes. The row's coroutine scope is cancelled when the view is recycled,
 * which stops an avatar load for an earlier item.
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
import com.ixlevel.whochat.data.network.response.ExternalMemberInviteData
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView
import com.ixlevel.whochat.imlib.util.scopeOnRecycler

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class NewMemberAdapter : BaseQuickAdapter<ExternalMemberInviteData,BaseViewHolder>(R.layout.layout_item_new_member) {

    inner class ExternalMemberInviteDataDiffUtil: DiffUtil.ItemCallback<ExternalMemberInviteData>() {
        override fun areItemsTheSame(oldItem: ExternalMemberInviteData, newItem: ExternalMemberInviteData): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ExternalMemberInviteData, newItem: ExternalMemberInviteData): Boolean {
            return oldItem == newItem
        }

    }
    init {
        setDiffConfig(BrvahAsyncDifferConfig.Builder(ExternalMemberInviteDataDiffUtil()).build())
    }


    private var onAddClick: ((ExternalMemberInviteData)->Unit)? = null
    private var onItemClick: ((ExternalMemberInviteData,Int)->Unit)? = null

    fun setOnAddClick(onAddClick: (ExternalMemberInviteData)->Unit) {
        this.onAddClick = onAddClick
    }

    fun setOnItemClick(onItemClick: (ExternalMemberInviteData,Int)->Unit) {
        this.onItemClick = onItemClick
    }

    override fun convert(holder: BaseViewHolder, item: ExternalMemberInviteData) {
        val ivAvatar = holder.getView<AvatarMultiView>(R.id.iv_avatar)
        // The position saved on the last bind sits under the iv_img tag; if it differs from the
        // current one, the view is being reused, so the old avatar is blanked white before the new
        // load.
        val imgPosition = ivAvatar.getTag(R.id.iv_img)
        if (imgPosition != null && imgPosition != holder.absoluteAdapterPosition) {
            ivAvatar.setImageDrawable(ColorDrawable(Color.WHITE))
        }
        // The load runs in the row view's scope at 40dp, which onViewRecycled cancels.
        holder.itemView.scopeOnRecycler.launch {
            ivAvatar.setAvatar(item.name, item.avatarBucketName, item.avatarObjectKey, ivAvatar.context.dp2px(40))
        }

        ivAvatar.setTag(R.id.iv_img, holder.absoluteAdapterPosition)
        holder.setText(R.id.name, item.name.trim())
        val btAdd = holder.getView<TextView>(R.id.bt_add)
        // status:0代表新的朋友 1拒绝 2添加
        var type = 0
        var btnText=""
        var btnEnable = false
        // The checks run in order: reqPerson "1" with status 0 gives type 2 and the only enabled
        // button; reqPerson "0" with status 0 gives type 4; status 1 gives type 1; anything else
        // gives type 3. For example, reqPerson "1" with status 2 falls through to type 3.
        if(item.reqPerson=="1"&&item.status==0){
            type = 2
            btnText = "同意"
            btnEnable = true
        }else if(item.reqPerson=="0"&&item.status==0){
            type = 4
            btnText = "已申请"
            btnEnable=false
        }else if(item.status==1){
            type = 1
            btnText = "已拒绝"
            btnEnable=false
        }else{
            type = 3
            btnText = "已添加"
            btnEnable=false
        }
        btAdd.text = btnText
        btAdd.isEnabled = btnEnable
        btAdd.setOnClickListener {
            // Besides isEnabled, the captured flag blocks the add callback for every state but
            // type 2.
            if(btnEnable)
            onAddClick?.invoke(item)
        }
        // The item callback receives the type computed for this bind.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item,type)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Cancelling here keeps a pending avatar load from drawing into a view that now shows
        // another item.
        holder.itemView.scopeOnRecycler.cancel()
    }
}
