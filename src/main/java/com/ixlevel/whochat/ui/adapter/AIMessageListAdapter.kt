/*
 * Shows an AI chat conversation in a RecyclerView, using two view holder types picked by each
 * item's isMe flag: user messages and bot replies. Lists go in through ListAdapter, where
 * MessageDiffUtil matches items by id and uses hashCode to decide whether to rebind. Each holder's
 * bind renders text through the shared Markwon instance, loads an avatar in a coroutine and wires
 * a copy-to-clipboard action. A bot reply shows a loading spinner, a fixed fallback text, markdown
 * or plain text, depending on whether text has arrived, how old the item is and its status flag.
 */
package com.ixlevel.whochat.ui.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.load
import coil.transform.CircleCropTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixlevel.whochat.R
import com.ixlevel.whochat.data.items.BotChatItemData
import com.ixlevel.whochat.databinding.ItemAiMessageTypeTextBinding
import com.ixlevel.whochat.databinding.ItemAiMessageTypeTextMeBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.util.ImageLoader
import com.ixlevel.whochat.imkit.util.checkFile
import com.ixlevel.whochat.imlib.util.getScopeOnRecycler
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.chatbot.AiManager
import com.ixlevel.whochat.ui.view.MsgLoadingShape
import com.ixlevel.whochat.utils.Coil
import io.noties.markwon.Markwon
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The single Markwon instance passed in here renders markdown for both holder types.
 */
class AIMessageListAdapter(
    private val markwon: Markwon
) :
    ListAdapter<BotChatItemData, AIMessageListAdapter.MessageViewHolder>(AIMessageListAdapter.MessageDiffUtil()) {

    var id: String? = null

    /**
     * viewType comes from getItemViewType. Only ME's value 1 gets the user layout, and every other
     * value gets the bot layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return if (viewType == TYPE.ME.type) {
            val binding =
                ItemAiMessageTypeTextMeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MeMessageViewHolder(binding)
        } else {
            //BOT
            val binding =
                ItemAiMessageTypeTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BotMessageViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isMe) TYPE.ME.type else TYPE.BOT.type
    }

    override fun onBindViewHolder(
        holder: MessageViewHolder,
        position: Int
    ) {
        val message = getItem(position)
        holder.bind(message)
    }

    inner class BotMessageViewHolder(val botMsgView: ItemAiMessageTypeTextBinding) :
        MessageViewHolder(botMsgView) {
        /**
         * Keeps the icon-loading coroutine so the next bind on this recycled holder can cancel it
         * before it draws the previous item's icon.
         */
        private var iconJob: Job? = null
        override fun bind(message: BotChatItemData) {
            iconJob?.cancel()
            botMsgView.layoutMsg.cardMsg.setCardBackgroundColor(ContextCompat.getColor(
                botMsgView.root.context,
                R.color.chat_bot_msg_bg))
            // A new MsgLoadingShape with a 2 dp argument is set on every bind.
            botMsgView.layoutMsg.loadingAnim.indeterminateDrawable =
                MsgLoadingShape(dp2px(botMsgView.root.context, 2))
            // Finds the bot whose id equals message.channel and loads its icon. If no bot matches,
            // the icon is null and the ic_ai_assistant error drawable is shown. The view's current
            // drawable is the placeholder, so a recycled view keeps its old image until loading
            // ends.
            iconJob = CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
                val botName = AiManager.getInstance().getAiListAsync()?.firstOrNull { it.id == message.channel }?.icon
                val imageLoader = with(Coil) { botMsgView.root.context.getOcegImageLoader }
                botMsgView.ivHead.load(botName, imageLoader) {
                    transformations(CircleCropTransformation())
                    placeholder(botMsgView.ivHead.drawable)
                    error(R.drawable.ic_ai_assistant)
                }
            }
            // Null or empty text means the reply has not arrived yet, so the spinner shows and the
            // text and copy button are hidden.
            if (TextUtils.isEmpty(message.message)) {
                botMsgView.layoutMsg.message.visibility = View.GONE
                botMsgView.layoutMsg.loadingAnim.visibility = View.VISIBLE
                botMsgView.layoutMsg.ctlCopy.visibility = View.GONE
                val currentTime = System.currentTimeMillis()
                // Give up waiting for a reply after 3 minutes
                if (currentTime - message.time > 180000L) {
                    botMsgView.layoutMsg.message.visibility = View.VISIBLE
                    botMsgView.layoutMsg.loadingAnim.visibility = View.GONE
                    botMsgView.layoutMsg.ctlCopy.visibility = View.VISIBLE
                    botMsgView.layoutMsg.message.text = "很抱歉，作为一个人工智能助手，对于您的这个问题，我无法回答。建议您换个其他问题试试或者待会再试。"
                }
            } else {
                // When status is true, the reply is rendered as markdown. Otherwise the raw text
                // is set as plain text.
                if (message.status!!) {
                    botMsgView.layoutMsg.message.visibility = View.VISIBLE
                    botMsgView.layoutMsg.loadingAnim.visibility = View.GONE
                    botMsgView.layoutMsg.ctlCopy.visibility = View.VISIBLE
                    markwon.setMarkdown(botMsgView.layoutMsg.message, message.message!!)
                } else {
                    botMsgView.layoutMsg.message.visibility = View.VISIBLE
                    botMsgView.layoutMsg.loadingAnim.visibility = View.GONE
                    botMsgView.layoutMsg.message.text = message.message
                    // Here position is the holder's own position property, so the copy button is
                    // hidden only for the row at index 0.
                    botMsgView.layoutMsg.ctlCopy.visibility = if (position == 0) View.GONE else View.VISIBLE
                }
            }
            // Copies what the TextView shows, meaning the rendered markdown or the fallback text,
            // not the raw message string.
            botMsgView.layoutMsg.ctlCopy.setOnClickListener {
                val clipboardManager = ContextCompat.getSystemService(
                    botMsgView.layoutMsg.message.context,
                    ClipboardManager::class.java
                ) as ClipboardManager
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText("Labl", botMsgView.layoutMsg.message.text)
                )
                Toast.makeText(
                    botMsgView.layoutMsg.message.context,
                    "复制成功",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    inner class MeMessageViewHolder(val meMsgView: ItemAiMessageTypeTextMeBinding) :
        MessageViewHolder(meMsgView) {
        override fun bind(message: BotChatItemData) {
            // Looks up the current user's info in a coroutine and draws the avatar at 32 dp. If
            // the lookup returns null, every avatar argument is null.
            meMsgView.root.getScopeOnRecycler().launch {
                val userInfo =
                    IMCenter.getInstance().userManager.getUserInfoAsync(UserInfo.getUid())
                meMsgView.avatar.setAvatar(
                    userInfo?.name,
                    userInfo?.avatarBucketName,
                    userInfo?.avatarObjectKey,
                    dp2px(meMsgView.root.context, 32)
                )
            }
            // User text always goes through markdown, and an attached image shows in addition to
            // it.
            markwon.setMarkdown(meMsgView.layoutMsg.message, message.message!!)
            meMsgView.name.visibility = View.GONE

            // The image is shown only when checkFile accepts message.image. In the else branch it
            // is hidden, so a recycled view never keeps a stale picture.
            if (message.image.checkFile()) {
                meMsgView.layoutMsg.image.visibility = View.VISIBLE
                // The R.id.image tag holds the position last loaded into this view. If the holder
                // is now bound to a different position, the earlier Glide request is cleared
                // before the new load starts.
                val tag = meMsgView.layoutMsg.image.getTag(R.id.image)
                if (tag != null) {
                    if (tag != position) {
                        Glide.with(meMsgView.layoutMsg.image).clear(meMsgView.layoutMsg.image)
                    }
                }
                // fixSize reads the local file and returns a size. Index 0 becomes the override
                // width and index 1 the height in the Glide request below, which also uses a gray
                // placeholder and 40 px rounded corners.
                val size = ImageLoader.fixSize(File(message.image!!))
                Glide.with(meMsgView.layoutMsg.image)
                    .load(message.image)
                    .apply(
                        RequestOptions()
                            .override(size[0], size[1])
                            .placeholder(ColorDrawable(Color.GRAY))
                    )
                    .transform(RoundedCorners(40))
                    .into(meMsgView.layoutMsg.image)
                meMsgView.layoutMsg.image.setTag(R.id.image, position)
            } else {
                meMsgView.layoutMsg.image.visibility = View.GONE
            }

            // When the text is null or empty, the long-click listener is removed, so a recycled
            // row cannot copy an earlier item's text. Unlike the bot copy, this copies the raw
            // markdown source.
            if (!message.message.isNullOrEmpty()) {
                meMsgView.root.setOnLongClickListener {
                    val clipboardManager = ContextCompat.getSystemService(
                        meMsgView.root.context,
                        ClipboardManager::class.java
                    ) as ClipboardManager
                    clipboardManager.setPrimaryClip(
                        ClipData.newPlainText("Labl", message.message)
                    )
                    Toast.makeText(meMsgView.root.context, "复制成功", Toast.LENGTH_SHORT).show()
                    true
                }
            } else {
                meMsgView.root.setOnLongClickListener(null)
            }
        }
    }


    /**
     * Shared base class, so onBindViewHolder can call bind without knowing which layout the holder
     * uses. The default bind does nothing.
     */
    open class MessageViewHolder(itemView: ViewBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        open fun bind(message: BotChatItemData) {

        }
    }

    /**
     * getItemViewType returns these integers and onCreateViewHolder reads them back.
     */
    enum class TYPE(val type: Int) {
        BOT(0),
        ME(1)
    }

    class MessageDiffUtil : DiffUtil.ItemCallback<BotChatItemData>() {
        override fun areItemsTheSame(
            oldItem: BotChatItemData,
            newItem: BotChatItemData
        ): Boolean {
            // Items count as the same entry when their ids are equal, which lets a reply that
            // fills in later update its row in place instead of being removed and re-added.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: BotChatItemData,
            newItem: BotChatItemData
        ): Boolean {
            // Contents count as unchanged when the hash codes match, so only a change that alters
            // hashCode triggers a rebind.
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

}
