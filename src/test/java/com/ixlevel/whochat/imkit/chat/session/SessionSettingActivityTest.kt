/*
 * Signs in as alice, has bob send her a message over his peer connection, then opens that 1:1 chat
 * from the session list and its settings through the first toolbar button. Each settings change is
 * checked against bob's row in the session list, which stays alive underneath. ChatUi.fresh runs
 * before each test and ChatUi.signOut after it.
 */
package com.ixlevel.whochat.imkit.chat.session

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.Peer
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.chat.ChatUi
import com.ixlevel.whochat.imkit.chat.ChatUi.row
import com.ixlevel.whochat.imkit.chat.ChatUi.started
import com.ixlevel.whochat.imkit.chat.ChatUi.tap
import com.ixlevel.whochat.imkit.chat.UserChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** A 1:1 chat's settings from the chat's "more": sticky on and off, mute shown, clear history. */
@RunWith(AppTestRunner::class)
class SessionSettingActivityTest {
    @Before fun fresh() = ChatUi.fresh()
    @After fun signOut() = ChatUi.signOut()

    @Test
    fun stickyMuteAndClearHistory() {
        val main = AppUser.signIn("13800000001", "alice123")
        val bob = Peer("13800000002", "bob123")
        bob.send("100000001", "keep this?")
        settle()
        val sessions = main.findViewById<RecyclerView>(R.id.recycler_chat_list)
        row(sessions, "Bob Li")!!.findViewById<View>(R.id.ctl_session).performClick()
        val chat = started(UserChatActivity::class.java)
        val bar = chat.findViewById<ViewGroup>(R.id.fl_bar_func).getChildAt(0) as ViewGroup
        bar.getChildAt(0).performClick()
        val setting = started(SessionSettingActivity::class.java)
        // The mute switch is only checked in its starting state and is never toggled.
        assertTrue("mute shown", setting.findViewById<CompoundButton>(R.id.switch_mute).isChecked)
        setting.findViewById<CompoundButton>(R.id.switch_sticky).performClick()
        settle()
        // With sticky on, the row's tv_sticky reads 取消置顶; the second toggle at the end brings back
        // 置顶.
        assertEquals("取消置顶", row(sessions, "Bob Li")!!.findViewById<TextView>(R.id.tv_sticky).text.toString())
        setting.findViewById<View>(R.id.tv_clear_message).performClick()
        // The longer settle gives the confirm popup time to appear before tap looks for 清空.
        settle(20)
        tap("清空")
        settle()
        assertEquals("清除聊天记录成功", ShadowToast.getTextOfLatestToast())
        // row returns null here, meaning the message is gone from the chat, and the session row's
        // preview is now empty.
        assertNull(row(chat.findViewById(R.id.recycler_msg), "keep this?"))
        assertEquals("", row(sessions, "Bob Li")!!.findViewById<TextView>(R.id.message_content).text.toString())
        setting.findViewById<CompoundButton>(R.id.switch_sticky).performClick()
        settle()
        assertEquals("置顶", row(sessions, "Bob Li")!!.findViewById<TextView>(R.id.tv_sticky).text.toString())
        bob.close()
    }
}
