/*
 * Lists group members for picking, such as mentioning or removing them. Each row comes from a
 * UiContact. Its select box shows only when both showSelectBox and enableSelect are set; swiping
 * is off and both label actions are hidden. createBy marks the owner, and the row whose uid equals
 * sid shows a fixed all-members icon instead of a loaded avatar. Taps anywhere on the row reach
 * the caller through the child-click listener on ctl_root.
 */
package com.ixlevel.whochat.imkit.chat.session.dialog

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.contact.model.UiContact
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView
import com.ixlevel.whochat.imkit.widget.view.swipe.SwipeMenuLayout
import com.ixlevel.whochat.imlib.util.cancelScopeOnRecycler
import com.ixlevel.whochat.imlib.util.getScopeOnRecycler
import kotlinx.coroutines.launch

/**
 * 群成员选择列表（@成员、移除成员），点击整行(ctl_root)由调用方切换选中
 */
class RemoveSessionMemberAdapter :
    BaseQuickAdapter<UiContact, BaseViewHolder>(R.layout.item_contact_member) {

    private var createBy: String? = null // 群主id
    private var sid: String? = null // 群聊id，"所有人"一行的uid

    init {
        // The whole row is the click target; the caller toggles selection from it.
        addChildClickViewIds(R.id.ctl_root)
        // setDiffNewData needs a differ; rows are matched by uid.
        setDiffConfig(
            BrvahAsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<UiContact>() {
                override fun areItemsTheSame(oldItem: UiContact, newItem: UiContact): Boolean {
                    // Rows are matched by the wrapped user's uid, not by the UiContact instance.
                    return oldItem.user.uid == newItem.user.uid
                }

                override fun areContentsTheSame(oldItem: UiContact, newItem: UiContact): Boolean {
                    return oldItem == newItem
                }
            }).build()
        )
    }

    fun setCreateBy(createBy: String?) {
        this.createBy = createBy
        // The owner tag on every row depends on createBy, so all rows rebind.
        notifyDataSetChanged()
    }

    fun setSid(sid: String?) {
        // This setter does not rebind any row, so sid only affects rows bound after it is set; set
        // it before the data.
        this.sid = sid
    }

    override fun convert(holder: BaseViewHolder, item: UiContact) {
        val contact = item.user
        // 选择框：多选时显示，不可选的成员不显示
        holder.getView<ImageView>(R.id.tv_select_box).apply {
            // isSelected follows item.isSelect even when the box is hidden.
            isSelected = item.isSelect
            // For example, with showSelectBox true and enableSelect false, the box is GONE.
            visibility = if (item.showSelectBox && item.enableSelect) View.VISIBLE else View.GONE
        }
        // Rows in this list never swipe, so the label actions below can never be revealed.
        holder.getView<SwipeMenuLayout>(R.id.swiplayout).setSwipeEnable(false)
        holder.setText(R.id.tv_name, contact.name ?: contact.phone ?: "")
        // 群主标识
        holder.setText(R.id.tv_identify, "群主")
        // A null or empty createBy hides the owner tag on every row.
        holder.setGone(R.id.tv_identify, createBy.isNullOrEmpty() || contact.uid != createBy)
        holder.setGone(R.id.ll_label_first, true)
        holder.setGone(R.id.ll_label_second, true)

        val avatarView = holder.getView<AvatarMultiView>(R.id.iv_header)
        // With sid null or empty, every row loads a real avatar.
        if (!sid.isNullOrEmpty() && contact.uid == sid) {
            // "所有人"
            avatarView.setImageResource(R.drawable.ic_all_avatar)
        } else {
            holder.itemView.getScopeOnRecycler().launch {
                // The avatar comes from the contact's bucketName and fileName at 40 dp;
                // onViewRecycled cancels the scope.
                avatarView.setAvatar(contact.name, contact.bucketName, contact.fileName, context.dp2px(40))
            }
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // 取消旧条目的头像加载
        holder.itemView.cancelScopeOnRecycler()
    }
}
