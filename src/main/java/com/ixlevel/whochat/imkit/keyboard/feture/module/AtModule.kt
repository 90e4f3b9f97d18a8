/*
 * Inserts @-mentions of group members into the chat input and tracks where each mention sits in
 * the text. attach must run first to store the panel extension. A panel click, or a typed "@" with
 * fromInput set, then calls showAtDialog. Its member-selection callback writes "@name " runs into
 * the input, moves or drops the offsets of existing mentions through checkNeedChangeIndex, and
 * hands the whole map to SpanUtils to style the text.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.module

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixlevel.whochat.imkit.chat.session.dialog.AtMemberDialog
import com.ixlevel.whochat.imkit.chat.session.dialog.RemoveSessionMemberDialog
import com.ixlevel.whochat.imkit.keyboard.PanelExtension
import com.ixlevel.whochat.imkit.keyboard.feture.IPanelModule
import com.ixlevel.whochat.network.websocket.message.data.IMsg
import com.ixlevel.whochat.utils.SpanUtils

class AtModule : IPanelModule {
    private var panelExtension: PanelExtension? = null
    /**
     * Set to true each time a selection is inserted; nothing in this class reads or resets it.
     */
    var addMember = false

    var atMap: MutableMap<Int, Pair<String, String>> =
        mutableMapOf<Int, Pair<String, String>>().toMutableMap()

    /**
     * 面板被激活
     */
    override fun onPanelClick(panelExtension: PanelExtension) {
        // Ignores the passed extension and uses the one stored by attach, so before attach nothing
        // happens.
        showAtDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun attach(panelExtension: PanelExtension) {
        this.panelExtension = panelExtension
    }

    override fun dismiss() {

    }

    override fun getView(): View? {
        return null
    }

    fun showAtDialog(fromInput: Boolean = false) {
        // Only group conversations get a member picker. The call also ends without a dialog if the
        // extension or identifier is missing, or if the context is neither a Fragment nor an
        // AppCompatActivity.
        panelExtension?.conversationIdentifier?.apply {
            if (!isGroup()) {
                return
            }
            val sid = IMsg.generateChatSessionId(f, t)
            val fragmentManager = panelExtension?.context?.let { context ->
                context as? Fragment
            }?.childFragmentManager ?: panelExtension?.context?.let { context ->
                context as? AppCompatActivity
            }?.supportFragmentManager ?: return
            if (atDialog == null) {
                atDialog = AtMemberDialog()
            }
            atDialog?.sid = sid
            // The dialog is reused, but the listener is replaced on every call, so it always sees
            // this call's fromInput.
            atDialog?.setOnSelectUserListener { result ->
                panelExtension?.apply {
                    inputEdit?.apply {
                        val tempMap = mutableMapOf<Int, Pair<String, String>>()
                        // when triggered by typing, the typed "@" is replaced
                        val atStart = if (selectionStart < 0) {
                            0
                        } else if (fromInput) {
                            selectionStart - 1
                        } else {
                            selectionStart
                        }
                        // Each mention is keyed by its own start: from atStart 5, picking "Al" and
                        // "Bo" gives "@Al " at 5 and "@Bo " at 9, and atContent "@Al @Bo " of
                        // length 8.
                        var total = atStart
                        val atContent = result.map {
                            val str = "@${it.name} "
                            tempMap[total] = Pair(str, it.uid)
                            total += str.length
                            str
                        }.joinToString("")
                        addMember = true

                        val editText = (if (fromInput) {
                            StringBuilder(text)
                                .delete(
                                    atStart,
                                    selectionStart
                                ).insert(atStart, atContent)
                        } else {
                            StringBuilder(text).insert(
                                atStart,
                                atContent
                            )
                        }).toString()

                        // Existing keys are moved before the new entries are added, so the new
                        // offsets are not shifted as well.
                        checkNeedChangeIndex(
                            atStart,
                            atMap,
                            atContent.length,
                            text.length
                        )
                        atMap.putAll(tempMap)
                        SpanUtils.addTextSpan(this, editText, null, atMap = atMap)
                        setSelection(atStart + atContent.length)
                    }
                }
            }
            atDialog?.showNow(
                fragmentManager,
                RemoveSessionMemberDialog::class.java.simpleName
            )
        }
    }

    private var atDialog: AtMemberDialog? = null

    /**
     * Shifts the keys of mentions at or after the insert position and drops
     * a mention the insert position falls inside of.
     */
    private fun checkNeedChangeIndex(
        startIndex: Int,
        atMap: MutableMap<Int, Pair<String, String>>,
        atContentLength: Int,
        textLength: Int
    ) {
        val atIndex = atMap.keys.sorted()
        // Inserting at or past the last character moves no existing mention.
        if (startIndex > textLength - 1) {
            return
        }
        // Shifted entries are gathered here first so that a moved key cannot overwrite a key that
        // is still waiting to be moved.
        val tempMap = mutableMapOf<Int, Pair<String, String>>()
        if (startIndex == 0) {
            atIndex.forEach {
                removeAndAddTemp(it, atContentLength, tempMap)
            }
            atMap.clear()
            atMap.putAll(tempMap)
        } else {
            var deleteKey = -1
            atIndex.forEach {
                val v = atMap[it]
                val atMemberLength = v!!.first.length
                // The range covers the characters after a mention's "@". A mention "@Al " at 3
                // gives 4..6, so inserting at 5 drops it, while inserting at 3 moves it to 3 +
                // atContentLength.
                val range = IntRange(it + 1, it + atMemberLength - 1)
                if (range.contains(startIndex)) {
                    deleteKey = it
                } else if (startIndex <= it) {
                    removeAndAddTemp(it, atContentLength, tempMap)
                }
            }
            atMap.putAll(tempMap)
            if (deleteKey != -1) {
                atMap.remove(deleteKey)
            }
        }
    }

    private fun removeAndAddTemp(
        key: Int,
        atContentLength: Int,
        tempMap: MutableMap<Int, Pair<String, String>>
    ) {
        // Removes from the atMap field, not from a passed map; the only caller passes that same
        // field.
        val remove = atMap.remove(key)
        if (remove != null) {
            tempMap[key + atContentLength] = remove
        }
    }
}
