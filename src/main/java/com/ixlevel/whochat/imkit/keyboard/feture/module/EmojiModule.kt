/*
 * Shows a grid of emoji read from an asset file and inserts the tapped one at the cursor of the
 * panel's input field. The panel does nothing until attach runs. attach takes the EditText from
 * the PanelExtension, builds the adapter over the shared emojiData list, starts the background
 * load, and wires up the delete button, the send button and the text listener. The load reads the
 * file on the IO dispatcher, then fills emojiData and refreshes the adapter on the main thread.
 * Delete sends a backspace key to the EditText. Send calls asrSend on the main thread, and the
 * send views stay selected while the input has text.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.module

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.ixlevel.whochat.databinding.EmojiTypeViewBinding
import com.ixlevel.whochat.imkit.keyboard.PanelExtension
import com.ixlevel.whochat.imkit.keyboard.adapter.EmojiAdapter
import com.ixlevel.whochat.imkit.keyboard.feture.IPanelModule
import com.ixlevel.whochat.imkit.keyboard.iml.AdapterItemClickListener
import com.ixlevel.whochat.imkit.keyboard.model.EmojiEntry
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.keyboard.util.getScreenWidth
import com.ixlevel.whochat.imlib.util.clickFlow
import com.ixlevel.whochat.imlib.util.getViewScope
import com.ixlevel.whochat.imlib.util.throttleFirst
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Emoji表情
 */
class EmojiModule @JvmOverloads constructor(
    context: Context,
    attrRes: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrRes, defStyle), IPanelModule {

    private val binding = EmojiTypeViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var emojiAdapter: EmojiAdapter? = null
    /**
     * The same list object is handed to EmojiAdapter, so items added here show up once the adapter
     * is notified. Each initEmojiData call appends to the list rather than replacing it.
     */
    internal val emojiData = LinkedList<EmojiEntry>()
    /**
     * Stays null until attach; every handler that uses it returns early while it is null.
     */
    private var inputEdit: EditText? = null
    private var panelExtension: PanelExtension? = null
    override fun getView(): View = this

    override fun attach(panelExtension: PanelExtension) {
        this.panelExtension = panelExtension
        inputEdit = panelExtension.inputEdit
        // The adapter is built here before the load starts, so notifyDataSetChanged after the load
        // has an adapter to reach.
        initEmojiView()
        initEmojiData()
        binding.rlDelete.setOnClickListener {
            inputEdit?.let { editText ->
                val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                val eventUp = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, event)
                editText.onKeyUp(KeyEvent.KEYCODE_DEL, eventUp)
            }
        }
        // Clicks become a flow collected in the view's scope, so collection is tied to that scope.
        binding.rlSend.clickFlow()
            .throttleFirst()
            .onEach {
                withContext(Dispatchers.Main) {
                    panelExtension.asrSend()  // 切到主线程操作UI
                }
            }
            .launchIn(getViewScope())

        // 监听输入内容变化
        inputEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Typing "a" selects both send views, and clearing back to "" deselects them.
                if (!s.isNullOrEmpty()) {
                    binding.rlSend.isSelected = true
                    binding.tvSend.isSelected = true
                } else {
                    binding.rlSend.isSelected = false
                    binding.tvSend.isSelected = false
                }
            }
        })
    }

    override fun onPanelClick(panelExtension: PanelExtension) {
        // Tapping the panel takes focus away from the input field.
        inputEdit?.clearFocus()
    }

    override fun dismiss() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    private fun initEmojiView() {
        // Cell width is the screen width minus a 65dp margin, split across the columns with
        // integer division. For example, on a 1080px screen where dp2px gives 195, the width is
        // (1080 - 195) / 8 = 110.
        val width = (context.getScreenWidth() - dp2px(context, 65)) / emojiColumnNumber
        emojiAdapter = EmojiAdapter(context, width, emojiData, object : AdapterItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The position indexes the same list the adapter shows.
                val emoji = emojiData[position].emoji
                // 获取EditText对象
                val editText: EditText = inputEdit ?: return
                // 获取当前光标位置
                val cursorPosition = editText.selectionStart
                // 将文本插入到光标位置
                editText.text?.insert(cursorPosition, emoji)
            }
        })
        binding.rvSymbolsEmoji.run {
            val spanCount = emojiColumnNumber
            // The span count equals the divisor used for the cell width, so one row of cells fills
            // the width.
            layoutManager = GridLayoutManager(context, spanCount)
            adapter = emojiAdapter
        }
    }

    private fun initEmojiData() {
        // Runs on Main so that the list change and the adapter refresh happen on the UI thread;
        // only the file read moves to IO.
        getViewScope().launch(Dispatchers.Main) {
            // 子线程中运行阻塞操作
            val deferredResult = async(Dispatchers.IO) {
                // 在IO线程中读取
                context.assets.open("oceg_emoji").use { inputStream ->
                    // 读取文件，获取字节流
                    inputStream.bufferedReader().use {
                        val content = it.readText()  // 将文件内容读取为字符串
                        // 处理读取后的字符串
                        //Split the content with ','
                        val splitEmoji = content.split(",")
                        // Pieces are trimmed and empty ones dropped. For example, "a, b,,\n"
                        // splits into "a", " b", "", "\n" and yields two entries, "a" and "b".
                        splitEmoji.mapNotNull { emoji ->
                            emoji.trim().takeIf { it.isNotEmpty() }?.let { EmojiEntry(it) }
                        }
                    }
                }
            }
            // 等待子线程的结果
            emojiData.addAll(deferredResult.await())
            // The whole batch was appended at once, so a full refresh is used instead of per-item
            // notifications.
            emojiAdapter?.notifyDataSetChanged()
            //scroll to the top position manually
            binding.rvSymbolsEmoji.scrollToPosition(0)
        }
    }


    companion object {
        /**
         * Used for both the cell-width division and the grid span count.
         */
        const val emojiColumnNumber = 8
    }
}
