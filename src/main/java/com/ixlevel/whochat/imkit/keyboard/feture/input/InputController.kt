/*
 * Keeps a chat keyboard's text field in step with its @mentions, and sends what the user typed. In
 * group conversations every text change goes through monitorTextContent, which calls
 * findChangePos, findAtIndex and recalculateAtIndex in turn to edit the AtModule's atMap (mention
 * start offset → pair of name and uid), then restyles the field with setTextStyle. IME send
 * actions and executeSend build a message, send it and clear the field. Quoting a message comes
 * from "replayMessage" events through doReplay, which shows a reference bar until a send or the
 * close button clears it. The conversation identifier, the field and the AtModule are read again
 * on every access, so they follow whatever the panel extension and module manager hold at that
 * moment.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.input

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixlevel.whochat.databinding.ItemInputReplayBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.keyboard.Panel
import com.ixlevel.whochat.imkit.keyboard.PanelExtension
import com.ixlevel.whochat.imkit.keyboard.PanelModuleManager
import com.ixlevel.whochat.imkit.keyboard.feture.module.AtModule
import com.ixlevel.whochat.imkit.keyboard.feture.module.ImageModule
import com.ixlevel.whochat.imkit.keyboard.iml.KeyboardSendClickListener
import com.ixlevel.whochat.imkit.keyboard.model.ConversationIdentifier
import com.ixlevel.whochat.imkit.keyboard.model.ConversationType
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.util.MessageUtils
import com.ixlevel.whochat.imlib.util.getViewScope
import com.ixlevel.whochat.network.flow.FlowEventBus
import com.ixlevel.whochat.ui.activity.chatbot.AiManager
import com.ixlevel.whochat.utils.SpanUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.absoluteValue

class InputController(val panelExtension: PanelExtension, val panelModuleManager: PanelModuleManager) {

    private val TAG = InputController::class.simpleName

    private val identifier: ConversationIdentifier get() = panelExtension.conversationIdentifier

    private val inputEdit: EditText get() = panelExtension.inputEdit

    /**
     * This is null when the EDIT panel has no binder, or when that binder's module is not an
     * AtModule; in that case mention tracking is skipped.
     */
    private val atModule get() = panelModuleManager.getBinder(Panel.EDIT)?.iPanelModule as? AtModule

    private var cacheContent = ""

    /**
     * When this is true, the next monitorTextContent pass returns early and sets it back to false.
     * It is set just before setTextStyle rewrites the field.
     */
    private var ignoreChange = false

    init {
        initView()
        initObserver()
    }


    fun initView() {
        inputEdit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // Mentions are only tracked in group conversations.
                if (identifier.isGroup()) {
                    atModule?.let { monitorTextContent(it.atMap, text, start, before, count) }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // GO, SEND and DONE send the message and consume the action. Any other action returns
        // false, so the editor's default handling still runs.
        inputEdit.setOnEditorActionListener { textView, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_SEND,
                EditorInfo.IME_ACTION_DONE -> {
                    executeSend()
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
    }

    private fun monitorTextContent(
        atMap: MutableMap<Int, Pair<String, String>>,
        text: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Typing one character gives before 0 and count 1, so the value is 1. Deleting three
        // characters gives before 3 and count 0, so the value is -3.
        val updateLength = count - before      //大于0是新增文本，小于0是删除原文本
        val changeLength = Math.abs(updateLength)

        //@ 变化
        if (updateLength > 0 && changeLength == 1 && checkInputAt(text.toString(), start)) {
            atModule!!.showAtDialog(true)
            return
        }

        //改变和删除文本时移除或更新 atMap {range : (name, uid)}
        when {
            // Any of these conditions stops the pass and resets both flags, so each flag skips
            // exactly one pass. The '@' check above runs first, so it still opens the dialog while
            // a flag is set.
            atMap.isEmpty() || ignoreChange || atModule!!.addMember -> {
                ignoreChange = false
                atModule!!.addMember = false
                return
            }
        }

        // The positions that findAtIndex returns index into this ascending snapshot, not into the
        // map. That is why the snapshot is taken before any key is removed.
        val sortIndex = atMap.keys.sorted()
        val changePos = findChangePos(start, before, count)
        Log.d(TAG, " changeRange ----- ${changePos.first} - ${changePos.second}")
        val findResult = findAtIndex(sortIndex, atMap, changePos, updateLength < 0)
        // Nothing was hit and no later mention needs to move, so the map stays as it is.
        if (findResult.first.isEmpty() && findResult.second == -1) return

        var deleteOffset = -1
        var finalInputText = text.toString()
        var inputTarget = inputEdit.selectionStart

        // If one character of a mention is deleted, the rest of the mention goes with it. For key
        // 4 and name "@Tom", three characters are left at 4–6, delete(4, 7) removes them, and the
        // cursor moves to 4. deleteOffset becomes 4, which shifts later mentions by -4.
        if (findResult.first.size == 1) {
            val key = sortIndex[findResult.first[0]]
            val pair = atMap.remove(key)

            if (updateLength < 0) {
                //只处理删除一个@符号的情况
                if (changeLength == 1) {
                    deleteOffset = pair!!.first.length
                    val newText =
                        StringBuilder(text).delete(
                            key,
                            key + pair.first.length - 1
                        ).toString()
                    finalInputText = newText
                    if (key <= finalInputText.length) {
                        inputTarget = key
                    }
                }
            }
        } else if (findResult.first.isNotEmpty()) {
            // Every mention that the edit touched is dropped from the map.
            for (index in findResult.first.size - 1 downTo 0) {
                atMap.remove(sortIndex[findResult.first[index]])
            }
        }

        //删除一个@符号时，atMap中每个对应UID的{range1,range2}都需要动态调整
        val diffLength = if (deleteOffset >= 0) -deleteOffset else updateLength
        // Each remaining mention from position findResult.second onward moves by diffLength.
        recalculateAtIndex(sortIndex, atMap, findResult.second, diffLength)

        ignoreChange = true
        setTextStyle(atMap, finalInputText)

        Log.d(
            TAG,
            "sendTextMessage --- setText : $finalInputText, atmap Size = ${atMap.size}, deleteOffset = $deleteOffset, inputTarget = $inputTarget, textLength = ${inputEdit.text.length}"
        )
        // The cursor is clamped so that setSelection never gets a negative index.
        if (inputTarget < 0) inputTarget = 0
        inputEdit.setSelection(inputTarget)
    }

    private fun checkInputAt(input: String, start: Int): Boolean {
        // For an insertion, start is the index of the first new character. Because text was just
        // added, the index exists.
        return input[start] == '@'
    }

    /**
     * The result is the range that findAtIndex tests. A one-character change at 5 gives (5, 6). A
     * three-character change at 5 gives (5, 7), which is inclusive.
     */
    private fun findChangePos(start: Int, before: Int, count: Int): Pair<Int, Int> {
        val updateLength = count - before
        return if (updateLength.absoluteValue == 1) {
            Pair(start, start + 1)
        } else {
            Pair(start, start + updateLength.absoluteValue - 1)
        }
    }

    /**
     * 需要重新计算对应UID的@范围
     */
    private fun recalculateAtIndex(
        sortIndexs: List<Int>,
        atMap: MutableMap<Int, Pair<String, String>>,
        find: Int, increase: Int
    ) {
        // Every key from position find onward is collected into a temporary map before being put
        // back. For keys 4 and 10 with increase 6, moving 4 to 10 in place would overwrite the
        // entry still waiting at 10.
        if (find > sortIndexs.size - 1) return
        val tempList: MutableMap<Int, Pair<String, String>> = mutableMapOf()
        for (i in find until sortIndexs.size) {
            val target = atMap.remove(sortIndexs[i])
            if (target != null) {
                tempList[sortIndexs[i] + increase] = target
            }
        }
        atMap.putAll(tempList)
    }

    private fun setTextStyle(atMap: MutableMap<Int, Pair<String, String>>, text: String) {
        SpanUtils.addTextSpan(inputEdit, text, null, atMap)
    }

    /**
     * The result is the inclusive range of the last mention. Key 10 with a five-character name
     * gives (10, 14). sortIndex must not be empty; the atMap.isEmpty check in monitorTextContent
     * ensures this.
     */
    private fun getLastAtRange(
        sortIndex: List<Int>,
        atMap: Map<Int, Pair<String, String>>
    ): Pair<Int, Int> {
        val lastAt = sortIndex[sortIndex.size - 1]
        val lastAtValue = atMap[lastAt]
        return Pair(lastAt, lastAt + lastAtValue!!.first.length - 1)
    }

    /**
     * The first value lists the positions in sortIndex of mentions the edit breaks. The second is
     * the first position whose mentions must shift, or -1 if none do. Whenever a position is added
     * to the list, the shift point becomes the next position.
     */
    private fun findAtIndex(
        sortIndex: List<Int>,
        atMap: MutableMap<Int, Pair<String, String>>,
        range: Pair<Int, Int>,
        isDelete: Boolean
    ): Pair<List<Int>, Int> {
        val removeIndex: MutableList<Int> = mutableListOf()
        //新增文本在最后一个@之后，不需要筛选过滤
        if (!isDelete && getLastAtRange(sortIndex, atMap).second < range.first) return Pair(
            removeIndex,
            -1
        )

        // indexBound holds the end of the last mention scanned. An edit between that end and the
        // next '@' therefore counts as lying before the next mention.
        var indexBound = 0
        var findIndex = -1
        for (i in sortIndex.indices) {
            val value = atMap[sortIndex[i]]
            var atRangeStart = sortIndex[i]
            var atRangeEnd = atRangeStart + value!!.first.length - 1
            if (isDelete) {
                when {
                    //删除起点落在@范围内
                    range.first in (atRangeStart + 1)..atRangeEnd -> {
                        removeIndex.add(i)
                        indexBound = atRangeEnd
                        findIndex = i + 1
                    }
                    //删除终点落在@范围内
                    range.second in (atRangeStart + 1) until atRangeEnd -> {
                        removeIndex.add(i)
                        indexBound = atRangeEnd
                        findIndex = i + 1
                    }
                    //首尾删除
                    range.second - range.first > 1 && range.second == atRangeStart -> {
                        removeIndex.add(i)
                        indexBound = atRangeEnd
                        findIndex = i + 1
                    }
                    //完连续内删除
                    range.first <= atRangeStart && range.second >= atRangeEnd -> {
                        removeIndex.add(i)
                        indexBound = atRangeEnd
                        findIndex = i + 1
                    }
                    else -> {
                        // The first mention that the deletion leaves untouched and lies past it is
                        // where shifting starts.
                        if (removeIndex.isEmpty() && indexBound < range.first && range.second <= atRangeStart) {
                            findIndex = i
                            break
                        }

                        if (range.first == 0 && range.second <= atRangeStart) {
                            findIndex = i
                            break
                        }
                        indexBound = atRangeEnd
                    }
                }
            } else {
                //新增位置在当前@之前（或开头）
                if (range.first == 0 || (range.first == atRangeStart)
                    || (range.first <= atRangeStart && range.first > indexBound)
                ) {
                    findIndex = i
                    break
                }

                //新增位置落在@范围内
                if (range.first > atRangeStart && range.first <= atRangeEnd) {
                    removeIndex.add(i)
                    findIndex = i + 1
                    break
                }
                indexBound = atRangeEnd
            }

        }
        return Pair(removeIndex, findIndex)
    }

    fun registerSendListener(clickListener: KeyboardSendClickListener?) {
        this.sendClickListener = clickListener
    }

    private var sendClickListener: KeyboardSendClickListener? = null
    /**
     * If a listener is registered, it receives the text and the first two uploaded images, and
     * resets the field in its callback. Otherwise the message is sent directly, with AI chat
     * handled separately.
     */
    fun executeSend() {
        val picUrl = (panelModuleManager.getBinder(Panel.PIC)?.iPanelModule as? ImageModule)

        val uploadUrls = picUrl?.uploadUri

        if (sendClickListener != null) {

            sendClickListener?.sendInputAndImg(
                inputEdit.text.toString(), //文本
                uploadUrls?.getOrNull(0),
                uploadUrls?.getOrNull(1)
            ) { //回调

                resetInputEdit()

                //清空图片
                picUrl?.dismiss()

            }

        } else {

            if (identifier.type == ConversationType.AI_CHAT) {

                //文本or文本+图片
                if (picUrl != null && AiManager.getSelectAi() != null) {
                    picUrl.executeSend()
                } else {
                    val message =
                        Message.obtainTextMessage(identifier.f, identifier.t, inputEdit.text.toString())
                    sendTextMessage(message)
                    resetInputEdit()
                }
            }else{
                // Outside AI chat, the message carries the id of the quoted message and the
                // current atMap. The reference bar is then cleared.
                val message = Message.obtainTextMessage(identifier.f, identifier.t, inputEdit.text.toString(), referenceUiMessage?.messageId, atModule?.atMap)
                sendTextMessage(message)
                resetInputEdit()
                clearRefView()

            }


        }
    }

    private fun sendTextMessage(message: Message) {
        Log.d("MessageUtils", " sendTextMessage --- at:  ${message.at}, content : ${message.messageContent}")
        // This check reads the field, not the message. An empty field shows a toast and returns
        // without sending or resetting.
        if (inputEdit.text.isNullOrEmpty()) {
            Toast.makeText(panelExtension.context, "暂不支持空消息发送", Toast.LENGTH_SHORT).show()
            return
        }
        IMCenter.getInstance().sendMessage(message)
        resetInputEdit()
        referenceUiMessage = null
    }

    private fun resetInputEdit() {
        inputEdit.setText("")
        inputEdit.setSelection(0)
        atModule?.atMap?.clear()
    }


    /**
     * With an AppCompatActivity, the subscription follows that activity's lifecycle and routes
     * events to doReplay. With any other context, the handler is empty.
     */
    fun initObserver() {
        (panelExtension.context as? AppCompatActivity)?.apply {
            lifecycleScope.launch {
                FlowEventBus.subscribe<UiMessage>(lifecycle, "replayMessage") { doReplay(it) }
            }
        } ?: MainScope().launch {
            FlowEventBus.subscribe<UiMessage>("replayMessage") { }
        }
    }

    private var referenceUiMessage: UiMessage? = null
    internal var referenceBinding: ItemInputReplayBinding? = null
    private fun clearRefView() {
        referenceBinding?.tvReferenceDes?.text = ""
        panelExtension.attachReplayContainer.removeAllViews()
        referenceUiMessage = null
    }

    /**
     * The binding is inflated only once. Its close button clears the text, the container and the
     * quoted message.
     */
    internal fun doReplay(uiMessage: UiMessage) {
        referenceUiMessage = uiMessage

        if (panelExtension.attachReplayContainer.childCount > 0) {
            panelExtension.attachReplayContainer.removeAllViews()
        }

        if (referenceBinding == null) {
            referenceBinding =
                ItemInputReplayBinding.inflate(LayoutInflater.from(panelExtension.context), panelExtension.attachReplayContainer, false)
            referenceBinding?.apply {
                rlClose.setOnClickListener {
                    tvReferenceDes.text = ""
                    panelExtension.attachReplayContainer.removeAllViews()
                    referenceUiMessage = null
                }
            }
        }

        // The sender's info and a description of the message are loaded in the text view's scope.
        // The view is only updated on the Main dispatcher.
        referenceBinding?.tvReferenceDes?.getViewScope()?.launch {

            val referenceUser = IMCenter.getInstance().userManager.getUserInfoAsync(uiMessage.realFId)

            val desc = MessageUtils.getDescribeFromMessage(uiMessage.message)

            withContext(Dispatchers.Main) {
                referenceBinding?.tvReferenceDes?.text = "回复 ${referenceUser?.name}: $desc"
                // The root may still be attached from an earlier reply. Clearing the container
                // first means addView never gets a view that already has a parent.
                panelExtension.attachReplayContainer.removeAllViews()
                panelExtension.attachReplayContainer.addView(referenceBinding!!.root)
            }
        }


    }


}
