package com.ixlevel.whochat.imkit.chat.messagelist.pop

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.Peer
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.chat.ChatUi
import com.ixlevel.whochat.imkit.chat.ChatUi.longPress
import com.ixlevel.whochat.imkit.chat.ChatUi.row
import com.ixlevel.whochat.imkit.chat.ChatUi.started
import com.ixlevel.whochat.imkit.chat.ChatUi.tap
import com.ixlevel.whochat.imkit.chat.UserChatActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Forward a text (the screen recreated on the way), then a received image and file, from the long-press menu to a recent session. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "h800dp") // a phone's height: the sheet lists its options above the recent sessions
class MessageForwardTest {
    @Before fun fresh() = ChatUi.fresh()
    @After fun signOut() = ChatUi.signOut()

    private fun view(id: Int) = ChatUi.views().first { it.id == id }

    @Test
    fun forwardToRecentSession() {
        val main = AppUser.signIn("13800000001", "alice123")
        val bob = Peer("13800000002", "bob123")
        val carol = Peer("13800000003", "carol123")
        carol.send("100000001", "hi alice")
        settle(10)
        bob.send("100000001", "pass this on")
        settle()
        row(main.findViewById<RecyclerView>(R.id.recycler_chat_list), "Bob Li")!!.findViewById<View>(R.id.ctl_session).performClick()
        var chat: Activity = started(UserChatActivity::class.java)
        longPress(chat, "pass this on")
        tap("转发")
        // The screen is recreated (a rotation) while the picker is open, and again once the confirmation shows.
        ChatUi.recreated()
        // Nothing picked yet: the next step stays disabled.
        assertFalse(view(R.id.tv_create).isEnabled)
        row(view(R.id.recyclerview) as RecyclerView, "Carol Wang")!!.findViewById<View>(R.id.ctl_root).performClick()
        settle(20)
        assertEquals("已选择(1)", (view(R.id.tv_cur_select) as android.widget.TextView).text.toString())
        view(R.id.tv_create).performClick(); settle(20)
        chat = ChatUi.recreated()
        assertEquals("pass this on", (view(R.id.tv_message) as android.widget.TextView).text.toString())
        tap("发送(1)")
        val copy = carol.await { it.optString("message") == "pass this on" }
        assertEquals("100000001", copy.getString("f"))
        assertEquals(1, copy.getInt("cc"))
        assertNull(ChatUi.views().firstOrNull { it.id == R.id.tv_create })

        // A received image and file are forwarded as the objects they name in storage; alice has no local copy to upload.
        val list = chat.findViewById<RecyclerView>(R.id.recycler_msg)
        for ((cc, rowView) in listOf(2 to R.id.iv_img, 3 to R.id.tv_file_name)) {
            bob.send("100000001", "bob-$cc", cc, JSONObject().put("bucket", "im-bucket").put("objectKey", "user-file/bob-$cc").put("name", "bob-$cc.txt"))
            settle()
            list.scrollToPosition(list.adapter!!.itemCount - 1); settle(5)
            (0 until list.childCount).map { list.getChildAt(it) }.last { it.findViewById<View>(rowView) != null }
                .findViewById<View>(R.id.fl_container).performLongClick()
            settle(20)
            tap("转发")
            row(view(R.id.recyclerview) as RecyclerView, "Carol Wang")!!.findViewById<View>(R.id.ctl_root).performClick()
            settle(20)
            view(R.id.tv_create).performClick(); settle(20)
            tap("发送(1)")
            assertEquals("user-file/bob-$cc", carol.await { it.optInt("cc") == cc }.getJSONObject("extra").getString("objectKey"))
        }
        bob.close(); carol.close()
    }
}
