/*
 * Shows a horizontal strip of the avatars of already chosen users. Rows are diffed by uid and show
 * no text. convert launches each avatar load at 36 dp in a coroutine scope tied to the row view,
 * and onViewRecycled cancels that scope when the view is recycled. No click targets are registered
 * here.
 */
package com.ixlevel.whochat.imkit.contact

import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView
import com.ixlevel.whochat.imlib.model.UserInfo
import com.ixlevel.whochat.imlib.util.cancelScopeOnRecycler
import com.ixlevel.whochat.imlib.util.getScopeOnRecycler
import kotlinx.coroutines.launch

/**
 * 已选择成员的头像列表（横向），点击头像由调用方取消选择
 */
class SelectUserAdapter : BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.item_select_user) {

    init {
        // setDiffNewData needs a differ; rows are matched by uid.
        setDiffConfig(
            BrvahAsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<UserInfo>() {
                override fun areItemsTheSame(oldItem: UserInfo, newItem: UserInfo): Boolean {
                    // Selecting the same user twice keeps one matched row across a diff, since
                    // identity is the uid.
                    return oldItem.uid == newItem.uid
                }

                override fun areContentsTheSame(oldItem: UserInfo, newItem: UserInfo): Boolean {
                    return oldItem == newItem
                }
            }).build()
        )
    }

    override fun convert(holder: BaseViewHolder, item: UserInfo) {
        val avatarView = holder.getView<AvatarMultiView>(R.id.iv_avatar)
        // The load runs in the row view's scope, so it can finish after convert returns.
        holder.itemView.getScopeOnRecycler().launch {
            avatarView.setAvatar(item.name, item.avatarBucketName, item.avatarObjectKey, context.dp2px(36))
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        // Cancelling happens after the base handling, before the holder is bound to another user.
        super.onViewRecycled(holder)
        // 取消旧条目的头像加载
        holder.itemView.cancelScopeOnRecycler()
    }
}
