/*
 * Shows a popup anchored to a chat message, offering actions in a five-column grid and turning a
 * tap into a clipboard write or a FlowEventBus event. The caller must set uiMessage before the
 * popup is created: onCreate builds the grid from it, and each action handler reads it again when
 * tapped. Reply, forward and delete are not carried out here; they post the message under the keys
 * "replayMessage", "forwardMessage" and "deleteMessage" for a subscriber to handle. Copy writes to
 * the clipboard directly.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.pop

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.lxj.xpopup.core.AttachPopupView
import com.ixlevel.whochat.R
import com.ixlevel.whochat.databinding.LayoutMessagePopBinding
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.imkit.widget.decoration.GridSpaceItemDecoration
import com.ixlevel.whochat.imlib.model.message.TextMessage
import com.ixlevel.whochat.imlib.util.MessageUtils
import com.ixlevel.whochat.network.flow.FlowEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessagePopLayout @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AttachPopupView(context) {

    private val adapter = MessagePopFuncAdapter()
    private lateinit var binding: LayoutMessagePopBinding
    /**
     * Message the actions apply to. It must be assigned before the popup is shown, because the
     * reply, forward and delete handlers dereference it with !!.
     */
    var uiMessage: UiMessage? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_message_pop
    }

    override fun onCreate() {
        super.onCreate()
        // With no message there is nothing to act on, so the popup asks to close. Setup below
        // still runs and leaves the grid empty, because setList is only reached inside
        // uiMessage?.let.
        if (uiMessage == null) {
            dismiss()
        }
        binding = LayoutMessagePopBinding.bind(this.findViewById(R.id.card_root))
        binding.recyclerview.addItemDecoration(
            GridSpaceItemDecoration(
                5,
                0,
                context.dp2px(8)
            )
        )
        // Five spans, matching the decoration. The six entries from createPopFunc lay out as one
        // full row of five and a second row holding one.
        binding.recyclerview.layoutManager = GridLayoutManager(this.context, 5)
        binding.recyclerview.adapter = adapter
        uiMessage?.let {
            val list = createPopFunc(it)
            adapter.setList(list)
        }
        // Dispatch goes by the entry's label text, so a branch fires only when its string exactly
        // matches the one used in createPopFunc. getOrNull and the safe cast ignore a tap on a
        // stale position or on an item that is not a MessagePopFunc.
        adapter.setOnItemClickListener { adapter, view, position ->

            val singleFunc = (adapter.data.getOrNull(position) ?: return@setOnItemClickListener) as? MessagePopFunc
                ?: return@setOnItemClickListener
            when (singleFunc.name) {
                "复制" -> {
                    doCopy()
                }
                "转发" -> {
                    doForward()
                }
                "删除" -> {
                    doDelete()
                }
                "回复" -> {
                    doReplay()
                }
            }
        }
    }

    /**
     * Builds the same fixed list for every message, since the parameter is not read. List order is
     * the grid order.
     */
    private fun createPopFunc(uiMessage: UiMessage): ArrayList<MessagePopFunc> {
        val list = arrayListOf<MessagePopFunc>()
        list.add(MessagePopFunc("回复", R.drawable.icon_message_pop_replay))
        list.add(MessagePopFunc("转发", R.drawable.icon_message_pop_forward))
        list.add(MessagePopFunc("多选", R.drawable.icon_message_pop_multi_select))
        list.add(MessagePopFunc("复制", R.drawable.icon_message_pop_copy))
        list.add(MessagePopFunc("删除", R.drawable.icon_message_pop_delete))
        list.add(MessagePopFunc("撤回", R.drawable.icon_message_pop_withdraw))
        return list
    }

    private fun doReplay() {
        if (uiMessage == null) {
            this.dismiss()
            return
        }
        // When the host is an AppCompatActivity, the post runs on that activity's lifecycle scope
        // rather than on the popup, which is dismissed right after.
        val context = this.context as? AppCompatActivity
        if (context != null) {
            context.lifecycleScope.launch {
                FlowEventBus.post("replayMessage", uiMessage!!)
            }
        } else {
            // No activity scope available, fall back to a main scope
            MainScope().launch {
                FlowEventBus.post("replayMessage", uiMessage!!)
            }
        }

        this.dismiss()
    }

    private fun doDelete() {
        if (uiMessage == null) {
            this.dismiss()
            return
        }
        // Asks for confirmation first. The event is posted and the popup dismissed only inside the
        // confirm callback.
        MessagePop.showSessionPop(
            context,
            "删除对话",
            "删除的消息将从你的会话记录中消失，但仍对会话内其他人可见",
            null,
            "删除",
            {
                this.lifecycleScope.launch {
                    FlowEventBus.post("deleteMessage", uiMessage!!)
                }
                this.dismiss()
            }, null, null
        )
    }

    private fun doForward() {
        this.lifecycleScope.launch {
            // The event payload is a list, here holding the single message. Dismissal happens
            // inside the coroutine, after post is called.
            val messageList = arrayListOf<UiMessage>(uiMessage!!)
            FlowEventBus.post("forwardMessage", messageList)
            this@MessagePopLayout.dismiss()
        }
    }

    private fun doCopy() {
        val imMessage = uiMessage?.message?.messageContent
        // Only text content can be copied; any other content type gets a toast instead.
        if (imMessage is TextMessage) {
            val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java) as ClipboardManager
            val at = uiMessage!!.message.at
            // With no at data, the raw text is copied at once. Otherwise MessageUtils merges the
            // at info into the text first, inside a coroutine.
            if (at.isNullOrEmpty()) {
                doCopyInternal(imMessage.content, clipboardManager)
            } else {
                mergeAtInfo(imMessage.content, at, clipboardManager)
            }
        } else {
            Toast.makeText(context, "此消息暂不支持复制", Toast.LENGTH_SHORT).show()
        }
        this@MessagePopLayout.dismiss()
    }

    private fun mergeAtInfo(content: String, at: String, clipboardManager: ClipboardManager) {
        // The merge and copy need an activity scope. If the context is not an AppCompatActivity,
        // nothing is copied and no toast shows, while doCopy still dismisses the popup.
        val lifecycleOwner = this.context as? AppCompatActivity
        lifecycleOwner?.let {
            it.lifecycleScope.launch {
                val finalContent = MessageUtils.mergeAtMessage(content, at)
                // The clipboard write and the toast run on the main thread.
                withContext(Dispatchers.Main) {
                    doCopyInternal(finalContent, clipboardManager)
                }
            }
        }
    }

    private fun doCopyInternal(finalContent: String, clipboardManager: ClipboardManager) {

        // Replaces the current primary clip with a plain-text item labelled "Labl".
        clipboardManager.setPrimaryClip(
            ClipData.newPlainText("Labl", finalContent)
        )
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
    }
}
