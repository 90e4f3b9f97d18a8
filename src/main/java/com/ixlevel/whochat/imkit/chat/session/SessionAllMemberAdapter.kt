/*
 * Lists all group members. createBy and swipeEnable decide, for each row, whether the owner tag
 * shows and whether the row can swipe to reveal the remove action. Both setters rebind every row.
 * Rows are diffed by uid. Each avatar loads in a coroutine scope tied to the row view, and
 * onViewRecycled cancels that scope. Taps on the two label containers reach the caller through the
 * adapter's child-click listener.
 */
package com.ixlevel.whochat.imkit.chat.session

import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView
import com.ixlevel.whochat.imkit.widget.view.swipe.SwipeMenuLayout
import com.ixlevel.whochat.imlib.model.UserInfo
import com.ixlevel.whochat.imlib.util.cancelScopeOnRecycler
import com.ixlevel.whochat.imlib.util.getScopeOnRecycler
import kotlinx.coroutines.launch

/**
 * 全部群成员列表；群主可滑动出"移除"(ll_label_second)，群主本人不可移除
 */
class SessionAllMemberAdapter :
    BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.item_contact_member) {

    private var createBy: String? = null // 群主id
    private var swipeEnable = false // 是否支持滑动

    init {
        // ll_label_first is hidden on every bind, so in practice only the remove container can
        // deliver a click.
        addChildClickViewIds(R.id.ll_label_first, R.id.ll_label_second)
        // setDiffNewData needs a differ; rows are matched by uid.
        setDiffConfig(
            BrvahAsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<UserInfo>() {
                override fun areItemsTheSame(oldItem: UserInfo, newItem: UserInfo): Boolean {
                    return oldItem.uid == newItem.uid
                }

                override fun areContentsTheSame(oldItem: UserInfo, newItem: UserInfo): Boolean {
                    // Any difference that equals reports rebinds the row.
                    return oldItem == newItem
                }
            }).build()
        )
    }

    fun setCreateBy(createBy: String?) {
        this.createBy = createBy
        // Every row's owner tag and swipe state depend on createBy, so all rows rebind.
        notifyDataSetChanged()
    }

    fun setSwipeEnable(swipeEnable: Boolean) {
        this.swipeEnable = swipeEnable
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: UserInfo) {
        // A null or empty createBy makes nobody the owner, so an empty uid can never match it.
        val isOwner = !createBy.isNullOrEmpty() && item.uid == createBy
        // For example, with swipeEnable true and the row being the owner, canRemove is false:
        // swiping is off and the remove label is hidden.
        val canRemove = swipeEnable && !isOwner
        holder.getView<SwipeMenuLayout>(R.id.swiplayout).setSwipeEnable(canRemove)
        // This list never shows the select box.
        holder.setGone(R.id.tv_select_box, true)
        holder.setText(R.id.tv_name, item.name ?: item.phone ?: "")
        // 群主标识
        holder.setText(R.id.tv_identify, "群主")
        // The tag text is set on every bind but hidden unless this row is the owner, because
        // holders are reused.
        holder.setGone(R.id.tv_identify, !isOwner)
        holder.setGone(R.id.ll_label_first, true)
        holder.setImageResource(R.id.iv_label_second, R.drawable.icon_swipe_delete)
        holder.setText(R.id.tv_label_second, "移除")
        // The remove action stays hidden whenever canRemove is false, matching the swipe setting
        // above.
        holder.setGone(R.id.ll_label_second, !canRemove)

        val avatarView = holder.getView<AvatarMultiView>(R.id.iv_header)
        holder.itemView.getScopeOnRecycler().launch {
            // The avatar is drawn 40 dp wide, converted to pixels with the adapter's context.
            avatarView.setAvatar(item.name, item.avatarBucketName, item.avatarObjectKey, context.dp2px(40))
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // 取消旧条目的头像加载
        holder.itemView.cancelScopeOnRecycler()
    }
}
