/*
 * Feeds ChatEntryData conversations to a RecyclerView through ListAdapter, diffing submitted lists
 * on roomID and then on hashCode. Each row shows the title, a preview chosen from the entry's
 * type, an avatar chosen from the row position, and the latest time formatted by timeFormat. Taps
 * go to onItemClick.
 */
package com.ixlevel.whochat.ui.adapter

import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.R
import com.ixlevel.whochat.constant.CC
import com.ixlevel.whochat.data.items.ChatEntryData
import com.ixlevel.whochat.databinding.ItemChatEntryBinding

class ConversationListAdapter : ListAdapter<ChatEntryData, ConversationListAdapter.ChatListViewHolder>(ChatEntryDiffUtil()) {
    var onItemClick: ((ChatEntryData) -> Unit)? = null

    /**
     * Shared by every row; a new value applies only to rows bound after the change.
     */
    var timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm aa")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatListViewHolder {
        return ChatListViewHolder(ItemChatEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ChatListViewHolder, position: Int) {
        // The position is passed on so the avatar can cycle by row index.
        holder.bind(getItem(position), position)
    }


    class ChatEntryDiffUtil : DiffUtil.ItemCallback<ChatEntryData>() {
        override fun areItemsTheSame(oldItem: ChatEntryData, newItem: ChatEntryData): Boolean {
            return oldItem.roomID == newItem.roomID
        }

        override fun areContentsTheSame(oldItem: ChatEntryData, newItem: ChatEntryData): Boolean {
            // Equal hashes count as unchanged content, so the row is not rebound.
            return oldItem.hashCode() == newItem.hashCode()
        }

    }

    inner class ChatListViewHolder(private val itemBinding: ItemChatEntryBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(entryData: ChatEntryData, pos: Int) {
            with(itemBinding) {

                //latest content
                when(entryData.type) {
                    // Text-like types show the latest message itself. Media types show a fixed
                    // bracketed label, and any other type clears the preview.
                    CC.TEXT.value,
                    CC.EMOJI.value,
                    CC.LINK.value
                        -> messageContent.text = entryData.latestMessage
                    CC.PHOTO.value -> messageContent.text = "[Image]"
                    CC.FILE.value -> messageContent.text = "[File]"
                    CC.AUDIO.value -> messageContent.text = "[Audio]"
                    CC.VIDEO.value -> messageContent.text = "[Video]"
                    else -> messageContent.text = ""
                }

                chatTitle.text = entryData.title

                // Avatars cycle every four rows: position 5 gives 5 % 4 = 1, the second pair.
                // Because the choice hangs on position, a row's avatar changes when items above it
                // are inserted or removed and the row is rebound.
                val (avatar, avatarBg) = when (pos % 4) {
                    0 -> Pair(R.drawable.test_avatar_1, R.drawable.test_avatar_1_bg)
                    1 -> Pair(R.drawable.test_avatar_2, R.drawable.test_avatar_2_bg)
                    2 -> Pair(R.drawable.test_avatar_3, R.drawable.test_avatar_3_bg)
                    else -> Pair(R.drawable.test_avatar_4, R.drawable.test_avatar_4_bg)
                }
                icon.setImageResource(avatar)
                icon.setBackgroundResource(avatarBg)

                timestamp.text = timeFormat.format(entryData.latestTime)

                // The listener captures the entry from this bind; onItemClick is read at tap time.
                itemView.setOnClickListener {
                    onItemClick?.invoke(entryData)
                }
            }
        }
    }
}
