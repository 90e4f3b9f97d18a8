/*
 * Renders text chat messages in the message list. The provider claims any TextMessage content,
 * inflates the text item layout and binds each item: it colours the bubble by sender, fills the
 * text (or an @-mention version in group chats) and shows a preview of any quoted message. The
 * mention text and the quote preview are both built in coroutines tied to the item view, and each
 * switches to the main dispatcher for the final view update. A long press opens the shared popup,
 * and taps on the quote block go to the listener.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.provider

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.imkit.widget.adapter.IViewProviderListener
import com.ixlevel.whochat.imkit.widget.adapter.ViewHolder
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.model.MessageContent
import com.ixlevel.whochat.imlib.model.message.TextMessage
import com.ixlevel.whochat.imlib.util.MessageUtils
import com.ixlevel.whochat.imlib.util.getScopeOnRecycler
import com.ixlevel.whochat.network.websocket.message.data.IMsg
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.utils.SpanUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextMessageProvider : BaseMessageItemProvider<TextMessage>() {

    override fun onCreateMessageContentViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = parent.inflaterView(R.layout.item_child_text_message)
        return ViewHolder(parent.context, view)
    }

    override fun isMessageViewType(messageContent: MessageContent?): Boolean = messageContent is TextMessage

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        data: TextMessage?,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?
    ) {
        // One of the two drawables is set on every bind, so a recycled holder never keeps the
        // previous item's bubble colour.
        holder.setBackgroundResource(
            R.id.card_msg, if (isFromMe) {
                R.drawable.shape_solid_f4ecff_corner_4dp
            } else {
                R.drawable.shape_solid_f5f7fa_corner_4dp
            }
        )
        // The result of IMsg.isGrid for sender and target decides whether the mention path below
        // can run.
        val grid = IMsg.isGrid(uiMessage.message.f, uiMessage.message.t)
        // Visibility is set on every bind, so the quote block shows only when this message has a
        // ref.
        holder.setGone(R.id.ll_ref, uiMessage.message.ref == null)
        (holder.getView(R.id.message) as TextView?)?.run {
            //这里开启群@功能
            if (grid && !uiMessage.message.at.isNullOrEmpty()) {
                // The text is set later by addAtInfo's coroutine, not during this bind call.
                addAtInfo(this, holder.itemView, uiMessage.message)
            } else {
                // Null content shows as an empty string.
                text = data?.content ?: ""
            }
            setOnLongClickListener {
                showLongClickPop(parentHolder, uiMessage)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
        holder.setOnClickListener(R.id.ll_ref) {
            // The view argument is null, and the listener tells this click apart only by the
            // R.id.ll_ref id.
            listener?.onChildViewClick(R.id.ll_ref, null, uiMessage)
        }
        holder.itemView.getScopeOnRecycler().launch {
            if (uiMessage.message.ref != null) {
                // The quoted message is searched for only in the list passed to this bind, matched
                // by messageId. If it is not there, the not-found text is shown.
                val refIndex = list.find { it.messageId == uiMessage.message.ref }
                if (refIndex != null) {
                    //读取用户信息
                    val userInfo = IMCenter.getInstance().userManager.getUserInfoAsync(refIndex.realFId)
                    val message = MessageUtils.getDescribeFromMessage(refIndex.message)
                    // Missing user info gives an empty name, so the preview reads ": description".
                    val name = userInfo?.name ?: ""
                    withContext(Dispatchers.Main) {
                        holder.setText(R.id.tv_reference_des, "$name: $message")
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        holder.setText(R.id.tv_reference_des, "该消息不存在")
                    }
                }
            }
        }
    }

    /**
     * mergeAtMessage builds the text and fills the ats map, and SpanUtils gets both. The current
     * uid is passed only when someone else sent the message; for the user's own messages it passes
     * null.
     */
    private fun addAtInfo(textView: TextView, view: View, message: Message) {
        view.getScopeOnRecycler().launch {
            val ats = mutableMapOf<Int, Pair<String, String>>()
            val text = MessageUtils.mergeAtMessage(message, ats)
            withContext(Dispatchers.Main) {
                val uid = UserInfo.uid
                SpanUtils.addTextSpan(
                    textView,
                    text,
                    if (uid == message.f) null else uid,
                    ats
                )
            }
        }
    }

    override fun onItemClick(
        holder: ViewHolder,
        t: TextMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?
    ): Boolean {
        // Always reports the click as handled and does nothing else.
        return true
    }
}
