/*
 * Displays a chatbot conversation in a RecyclerView. getItemViewType picks the "me" or bot type
 * from isMe, onCreateViewHolder inflates the matching binding, and onBindViewHolder hands the item
 * to that holder's bind. Bot replies are rendered as Markdown through the injected Markwon
 * instance. An empty reply shows a loading animation in place of the text. List updates are diffed
 * by message id for identity and by hash code for content.
 */
package com.ixlevel.whochat.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.ixlevel.whochat.data.items.BotChatItemData
import com.ixlevel.whochat.databinding.ItemAiMessageTypeTextBinding
import com.ixlevel.whochat.databinding.ItemMessageTypeTextMeBinding

import io.noties.markwon.Markwon

class BotMessageListAdapter(
    private val markwon: Markwon
) :
    ListAdapter<BotChatItemData, BotMessageListAdapter.MessageViewHolder>(MessageDiffUtil()) {
    var id: String? = null
    /**
     * This is the base holder that onCreateViewHolder returns. Its bind does nothing, and each
     * subclass overrides it.
     */
    open class MessageViewHolder(itemView: ViewBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        open fun bind(message: BotChatItemData) {

        }
    }

    /**
     * The holder is inner so that it can reach the adapter's markwon instance.
     */
    inner class BotMessageViewHolder(private val botMsgView: ItemAiMessageTypeTextBinding) :
        MessageViewHolder(botMsgView) {
        override fun bind(message: BotChatItemData) {
            // An empty message means the reply is still loading
            if (TextUtils.isEmpty(message.message)){
                // Showing and hiding are done in both branches so that a recycled holder never
                // keeps the state of its previous message.
                botMsgView.layoutMsg.message.visibility = View.GONE
                botMsgView.layoutMsg.loadingAnim.visibility = View.VISIBLE
            }else{
                botMsgView.layoutMsg.message.visibility = View.VISIBLE
                botMsgView.layoutMsg.loadingAnim.visibility = View.GONE
                val msg = message.message
                // The !! cannot throw here, because isEmpty returned false, which means the
                // message is not null.
                markwon.setMarkdown(botMsgView.layoutMsg.message, msg!!)
            }
        }

    }

    inner class MeMessageViewHolder(private val meMsgView: ItemMessageTypeTextMeBinding) :
        MessageViewHolder(meMsgView) {
        override fun bind(message: BotChatItemData) {
            message.message
        }
    }

    class MessageDiffUtil : DiffUtil.ItemCallback<BotChatItemData>() {
        override fun areItemsTheSame(oldItem: BotChatItemData, newItem: BotChatItemData): Boolean {
            // Matching on id lets a message whose text changes, for example from empty to filled,
            // keep its row and simply be rebound.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: BotChatItemData, newItem: BotChatItemData): Boolean {
            // Content counts as changed only when the hash codes differ. Items with equal hashes
            // are not rebound.
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // Only the ME type value gets the "me" layout; any other value is inflated as a bot
        // message.
        return if (viewType == TYPE.ME.type) {
            val v = ItemMessageTypeTextMeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            MeMessageViewHolder(v)
        } else {
            val v = ItemAiMessageTypeTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            BotMessageViewHolder(v)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is derived from isMe alone, so each item's sender decides its layout.
        return if (getItem(position).isMe) TYPE.ME.type else TYPE.BOT.type
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getItem(position)
        holder.bind(message)
    }
}
