package com.ixlevel.whochat.imkit.chat.messagelist.pop

import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.model.SelectModel
import com.ixlevel.whochat.imkit.widget.view.AvatarBean
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView
import com.ixlevel.whochat.imlib.model.GroupInfo
import com.ixlevel.whochat.imlib.model.UserInfo
import com.ixlevel.whochat.imlib.util.cancelScopeOnRecycler
import com.ixlevel.whochat.imlib.util.getScopeOnRecycler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Avatars of the chosen forward targets. A user shows its own avatar, a group the avatars of its
 * members; anything else, or a group with no known member, shows the default avatar.
 */
class SelectModelAdapter : BaseQuickAdapter<SelectModel, BaseViewHolder>(R.layout.item_select_user) {

    init {
        // Targets match by id, and any difference reported by equals causes a rebind.
        setDiffCallback(object : DiffUtil.ItemCallback<SelectModel>() {
            override fun areItemsTheSame(oldItem: SelectModel, newItem: SelectModel): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: SelectModel, newItem: SelectModel): Boolean {
                return oldItem == newItem
            }
        })
    }

    override fun convert(holder: BaseViewHolder, item: SelectModel) {
        val avatarView = holder.getView<AvatarMultiView>(R.id.iv_avatar)
        // A late load for the target this view showed before must not overwrite this one.
        holder.itemView.cancelScopeOnRecycler()
        holder.itemView.getScopeOnRecycler().launch {
            val avatars = when (val data = item.data) {
                is UserInfo -> arrayOf(AvatarBean(data.name, data.avatarBucketName, data.avatarObjectKey))
                is GroupInfo -> data.idList?.mapNotNull { id ->
                    IMCenter.getInstance().userManager.getUserInfoAsync(id)?.let { userInfo ->
                        AvatarBean(userInfo.name, userInfo.avatarBucketName, userInfo.avatarObjectKey)
                    }
                }?.toTypedArray()
                else -> null
            }
            if (avatars.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    avatarView.setImageResource(R.drawable.icon_default_avatar)
                }
            } else {
                avatarView.setAvatars(avatars, avatarView.context.dp2px(40))
            }
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.cancelScopeOnRecycler()
    }
}
