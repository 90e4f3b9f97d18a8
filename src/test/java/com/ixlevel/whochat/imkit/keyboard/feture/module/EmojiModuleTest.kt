/*
 * Drives the chat screen's emoji panel from start to finish. It opens alice's chat with bob
 * through MediaChat and shows the panel, then checks that sending with nothing typed is refused.
 * Next it taps two emoji into the input, deletes one and sends the rest, and waits on bob's socket
 * for the frame. Each click that starts queued UI or network work is followed by settle, so the
 * next assertion reads a finished state.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.module

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** Emoji input from the chat's emoji panel, then sent from the panel's send button. */
@RunWith(AppTestRunner::class)
class EmojiModuleTest {
    @Test
    fun emojiTappedIntoInputAndSent() {
        val (chat, bob) = MediaChat.open()
        chat.findViewById<View>(R.id.iv_emoji).performClick()
        settle()
        // find returns only a shown EmojiModule under the panel frame, so this lookup must come
        // after the click and settle that open the panel.
        val emoji = MediaChat.find(chat.findViewById(R.id.fl_panel), EmojiModule::class.java)!!
        // Send with nothing typed is refused.
        emoji.findViewById<View>(R.id.rl_send).performClick()
        settle()
        assertEquals("暂不支持空消息发送", ShadowToast.getTextOfLatestToast())
        val grid = emoji.findViewById<RecyclerView>(R.id.rv_symbols_emoji)
        assertEquals("😀", grid.getChildAt(0).findViewById<TextView>(R.id.tv_item).text.toString())
        grid.getChildAt(0).performClick()
        grid.getChildAt(1).performClick()
        val input = chat.findViewById<EditText>(R.id.et_chat_input)
        assertEquals("😀😁", input.text.toString())
        // Delete removes the last emoji as a whole: each emoji here is a surrogate pair of two
        // chars, and both go together, leaving the first emoji.
        emoji.findViewById<View>(R.id.rl_delete).performClick()
        assertEquals("😀", input.text.toString())
        emoji.findViewById<View>(R.id.rl_send).performClick()
        settle()
        // await blocks until bob's socket sees a frame whose cc is 1; that frame's message must be
        // the single emoji left in the input.
        assertEquals("😀", bob.await { it.optInt("cc") == 1 }.getString("message"))
        MediaChat.close(bob)
    }
}
