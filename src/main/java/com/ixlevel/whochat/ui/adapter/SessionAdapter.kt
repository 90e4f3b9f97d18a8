package com.ixlevel.whochat.ui.adapter

import android.view.View

import androidx.recyclerview.widget.DiffUtil

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.constant.NotifyCC
import com.ixlevel.whochat.databinding.ItemMessageRoomBinding
import com.ixlevel.whochat.imkit.chat.utils.MessageTimeFormat
import com.ixlevel.whochat.imkit.session.model.UiSession
import com.ixlevel.whochat.imkit.widget.view.AvatarBean
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView
import com.ixlevel.whochat.imlib.util.cancelScopeOnRecycler
import com.ixlevel.whochat.imlib.util.getScopeOnRecycler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Session rows of one session-list tab. Title and avatar are looked up per row in a coroutine tied
 * to the item view; service-channel rows use the title and icon stored with the session.
 */
class SessionAdapter : BaseQuickAdapter<UiSession, BaseViewHolder>(R.layout.item_message_room) {

    /**
     * The tab this adapter serves; on the @me tab (2) the badge counts mentions instead of all
     * unread messages.
     */
    private var position = 0

    init {
        // Rows match by sid, and any change of the stored session rebinds the row.
        setDiffConfig(BrvahAsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<UiSession>() {
            override fun areItemsTheSame(oldItem: UiSession, newItem: UiSession): Boolean {
                return oldItem.sessionEntity.sid == newItem.sessionEntity.sid
            }

            override fun areContentsTheSame(oldItem: UiSession, newItem: UiSession): Boolean {
                return oldItem == newItem
            }
        }).build())
        addChildClickViewIds(R.id.ctl_session, R.id.ll_sticky, R.id.ll_delete)
    }

    fun setPostion(position: Int) {
        this.position = position
    }

    override fun convert(holder: BaseViewHolder, item: UiSession) {
        val bind = ItemMessageRoomBinding.bind(holder.itemView)
        val session = item.sessionEntity
        bind.messageContent.text = session.latestMessage ?: ""
        bind.timestamp.text = session.latestMsgTime?.let { MessageTimeFormat.formatForChatList(it) } ?: ""
        val unread = if (position == 2) session.atUnReadCount else session.unReadCount
        bind.tvUnread.visibility = if (unread > 0) View.VISIBLE else View.GONE
        bind.tvUnread.text = if (unread > 99) "99+" else unread.toString()
        bind.tvSticky.text = if (session.isSticky) "取消置顶" else "置顶"

        // A late lookup for the row this view showed before must not overwrite this one.
        holder.itemView.cancelScopeOnRecycler()
        if (session.latestMsgType == NotifyCC.SERVICE_CHANNEL.value) {
            bind.chatTitle.text = session.sessionTitle ?: ""
            Glide.with(bind.icon).load(session.sessionIconUrl)
                .placeholder(R.drawable.icon_default_avatar)
                .error(R.drawable.icon_default_avatar)
                .into(bind.icon)
        } else {
            holder.itemView.getScopeOnRecycler().launch(Dispatchers.Main) {
                loadSessionAvatars(session, bind, this@SessionAdapter, holder)
            }
        }
    }

    /**
     * A null or empty array shows the default avatar; otherwise the avatars are drawn into one.
     */
    fun setAvatars(array: Array<AvatarBean>?, imageview: AvatarMultiView, holder: BaseViewHolder) {
        if (array.isNullOrEmpty()) {
            imageview.setImageResource(R.drawable.icon_default_avatar)
        } else {
            holder.itemView.getScopeOnRecycler().launch {
                setSessionAvatars(imageview, array)
            }
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.cancelScopeOnRecycler()
    }
}
