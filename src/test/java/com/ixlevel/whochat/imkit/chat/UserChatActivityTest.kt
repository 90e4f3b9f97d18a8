/*
 * Each test signs alice in and drives her screens while Peer clients act as bob and carol over the
 * server. ChatUi finds and taps views by their text and builds each started screen from its
 * intent. ChatUi.fresh runs before every test and ChatUi.signOut after it, so view models and open
 * screens do not carry over between tests. The tests cover opening a chat from a session row and
 * from a contact's page, clearing the unread badge, and sending with a quote and an @mention. They
 * also cover rows arriving live and the copy and delete entries of the long-press menu.
 */
package com.ixlevel.whochat.imkit.chat

import android.content.ClipboardManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.Peer
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.chat.ChatUi.longPress
import com.ixlevel.whochat.imkit.chat.ChatUi.row
import com.ixlevel.whochat.imkit.chat.ChatUi.started
import com.ixlevel.whochat.imkit.chat.ChatUi.tap
import com.ixlevel.whochat.imkit.chat.ChatUi.text
import com.ixlevel.whochat.ui.activity.contact.ContactMemberDetailActivity
import com.ixlevel.whochat.ui.activity.main.MainActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Open a chat from its session row and from a contact's page, send text with a quote and @mentions, receive live, the long-press menu. */
@RunWith(AppTestRunner::class)
class UserChatActivityTest {
    /**
     * Before each test, the view-model stores are cleared so a screen does not reuse an earlier
     * test's state.
     */
    @Before fun fresh() = ChatUi.fresh()
    /**
     * After each test, the screens ChatUi opened are destroyed and alice is signed out.
     */
    @After fun signOut() = ChatUi.signOut()

    /** Taps the session row showing text (title or last message) in the Messages tab; returns the chat it opens. */
    private fun openChatFrom(main: MainActivity, text: String): UserChatActivity {
        val list = main.findViewById<RecyclerView>(R.id.recycler_chat_list)
        // row scrolls the list until some row shows the text, then the tap on its ctl_session
        // starts the chat.
        row(list, text)!!.findViewById<View>(R.id.ctl_session).performClick()
        // Skips any other started screens and sets up the UserChatActivity the tap launched.
        return started(UserChatActivity::class.java)
    }

    private fun messages(chat: UserChatActivity) = chat.findViewById<RecyclerView>(R.id.recycler_msg)

    /**
     * Appends to what is already in the input, such as an inserted mention, then sends through the
     * IME send action instead of a button.
     */
    private fun send(chat: UserChatActivity, text: String) {
        val input = chat.findViewById<EditText>(R.id.et_chat_input)
        input.append(text)
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        settle()
    }

    @Test
    fun openChatFromSessionRowClearsUnread() {
        val main = AppUser.signIn("13800000001", "alice123")
        val bob = Peer("13800000002", "bob123")
        // 100000001 is alice's uid, and the message creates her one-to-one session with bob.
        bob.send("100000001", "are you there?")
        settle()
        val list = main.findViewById<RecyclerView>(R.id.recycler_chat_list)
        assertEquals(View.VISIBLE, row(list, "Bob Li")!!.findViewById<View>(R.id.tv_unread).visibility)
        val chat = openChatFrom(main, "Bob Li")
        // The "t" extra holds the peer's uid.
        assertEquals("100000002", chat.intent.getStringExtra("t"))
        // A contact's page (as its callers open it) has a Message button that opens the same chat.
        ContactMemberDetailActivity.openDetailActivity(main, IMConfig.getInstance().chatConfig.spaceId,
            com.ixlevel.whochat.imlib.model.UserInfo("100000002", "Bob Li", null, null, null, null))
        started(ContactMemberDetailActivity::class.java).findViewById<View>(R.id.ll_msg).performClick()
        // The contact page's Message button must open the chat with the same sid as the one opened
        // from the session row.
        assertEquals(chat.intent.getStringExtra("sid"), started(UserChatActivity::class.java).intent.getStringExtra("sid"))
        chat.finish()
        settle()
        // After the chat closes, the row's unread badge is GONE because opening the chat cleared
        // it.
        assertEquals(View.GONE, row(list, "Bob Li")!!.findViewById<View>(R.id.tv_unread).visibility)
        bob.close()
    }

    @Test
    fun sendTextWithQuoteAndMentionInGroup() {
        val main = AppUser.signIn("13800000001", "alice123")
        val bob = Peer("13800000002", "bob123")
        // The group holds bob, alice (100000001) and carol (100000003).
        val gid = createGroup(bob, "100000001", "100000003")
        settle(20)
        // The value send returns is what alice's quoted reply must carry as "ref".
        val asked = bob.send(gid, "who takes the minutes?")
        settle()
        // A group row is found by its last message, not by a title.
        val chat = openChatFrom(main, "who takes the minutes?")
        // Sending nothing is refused.
        chat.findViewById<EditText>(R.id.et_chat_input).onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertEquals("暂不支持空消息发送", ShadowToast.getTextOfLatestToast())
        // Long-press › Reply quotes bob's message; "@" opens the member picker.
        longPress(chat, "who takes the minutes?")
        tap("回复")
        val input = chat.findViewById<EditText>(R.id.et_chat_input)
        // Typing "@" opens the member picker; its et_search field narrows the list to Carol before
        // she is tapped.
        input.append("@")
        settle(20)
        ChatUi.views().filterIsInstance<EditText>().first { it.id == R.id.et_search }.setText("Carol")
        settle(20)
        tap("Carol Wang")
        // Picking a member inserts "@Carol Wang " with a trailing space, and send then appends
        // "please".
        assertEquals("@Carol Wang ", input.text.toString())
        send(chat, "please")
        val frame = bob.await { it.optString("message") == "please" }
        assertEquals(asked, frame.getString("ref"))
        // The "at" field names carol's uid followed by ":0".
        assertEquals("100000003:0", frame.getString("at"))
        // Shown with its quote and mention; the server's ack turns the spinner into the sent mark.
        var mine = row(messages(chat), "Bob Li: who takes the minutes?")
        // Polls up to 50 times with settle(2) while the progress spinner is still not GONE,
        // re-finding the row each time because rows can be rebound.
        for (i in 0 until 50) if (mine?.findViewById<View>(R.id.rc_progress)?.visibility != View.GONE) { settle(2); mine = row(messages(chat), "Bob Li: who takes the minutes?") }
        mine!!
        assertEquals("@Carol Wang please", mine.findViewById<TextView>(R.id.message).text.toString())
        assertEquals(View.GONE, mine.findViewById<View>(R.id.rc_progress).visibility)
        // The read-status mark shows only after the server's ack.
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.iv_read_status).visibility)
        bob.close()
    }

    @Test
    fun receivedMessagesShowLiveInOpenChat() {
        val main = AppUser.signIn("13800000001", "alice123")
        val bob = Peer("13800000002", "bob123")
        bob.send("100000001", "first")
        settle()
        val chat = openChatFrom(main, "Bob Li")
        bob.send("100000001", "second")
        settle(10)
        bob.send("100000001", "third")
        settle()
        val list = messages(chat)
        // Maps each text to the adapter position of its row.
        val at = listOf("first", "second", "third").map { list.getChildAdapterPosition(row(list, it)!!) }
        // "second" must sit right after "first", and "third" must be the last item, so live
        // messages are appended in order.
        assertEquals(listOf(at[0], at[0] + 1, list.adapter!!.itemCount - 1), at)
        bob.close()
    }

    @Test
    fun longPressMenuCopyAndDelete() {
        val main = AppUser.signIn("13800000001", "alice123")
        val bob = Peer("13800000002", "bob123")
        bob.send("100000001", "copy me")
        settle(10)
        // The image names an object that was never uploaded; it only has to produce an image row.
        bob.send("100000001", "[图片]", 2, JSONObject().put("size", "1").put("unit", "KB").put("width", 8).put("height", 8)
            .put("bucket", "im-bucket").put("objectKey", "user-file/none.png"))
        settle(10)
        bob.send("100000001", "delete me")
        settle()
        val chat = openChatFrom(main, "Bob Li")
        longPress(chat, "copy me")
        // The long-press menu must offer all six entries.
        listOf("回复", "转发", "多选", "复制", "删除", "撤回").forEach { assertNotNull(it, text(it)) }
        tap("复制")
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        assertEquals("copy me", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // An image has no text to copy.
        val imageAt = messages(chat).adapter!!.itemCount - 2
        messages(chat).scrollToPosition(imageAt); settle(5)
        val image = messages(chat).layoutManager!!.findViewByPosition(imageAt)!!.findViewById<View>(R.id.fl_container)
        image.performLongClick(); settle(20)
        tap("复制")
        assertEquals("此消息暂不支持复制", ShadowToast.getTextOfLatestToast())
        longPress(chat, "delete me")
        // The first tap picks the menu entry. The second matches the confirm dialog's button,
        // because text() takes the last match and dialog windows come after the activity's.
        tap("删除")
        tap("删除")
        assertNull(row(messages(chat), "delete me"))
        // Only the deleted message is gone, and the copied one remains.
        assertNotNull(row(messages(chat), "copy me"))
        bob.close()
    }

    /** As the peer: a group of the peer and uids; returns its gid. */
    private fun createGroup(owner: Peer, vararg uids: String): String {
        // The request body carries the member list, the owner's uid and the owner's spaceId.
        val body = JSONObject().put("uidList", org.json.JSONArray(uids.toList())).put("uid", owner.uid)
            .put("spaceId", owner.login.getString("spaceId")).toString()
        // Posts to the group-create endpoint with the token, ids and space taken from the peer's
        // login, and runs the call synchronously.
        val response = OkHttpClient().newCall(Request.Builder().url(System.getProperty("whochat.server") + "/api/uc/group/create")
            .header("Oceg-Token", owner.login.getString("token")).header("Oceg-Hid", owner.login.getString("hid"))
            .header("hid", owner.login.getString("hid")).header("Oceg-Rid", owner.login.getString("rid"))
            .header("Oceg-Spaceid", owner.login.getString("spaceId")).header("Oceg-Os", "2").post(body.toRequestBody("application/json".toMediaType())).build()).execute()
        // Returns `data.gid` from the JSON reply; it throws if the body or those fields are
        // missing.
        return JSONObject(response.body!!.string()).getJSONObject("data").getString("gid")
    }
}
