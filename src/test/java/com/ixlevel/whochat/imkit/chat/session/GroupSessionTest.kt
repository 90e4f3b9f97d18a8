/*
 * Drives the chat screens under Robolectric as alice and checks each group action in two places:
 * the server's store, read by reflection, and the app's local repositories. The view helpers
 * search the whole view tree, and settle runs between steps because rows, dialogs and popups
 * appear only after pending work runs. openSettings goes through openChat, which keeps the opened
 * chat in the chat field so a later test can check that it closed. A Peer signs in as bob and acts
 * through api over HTTP or waits for frames on its own connection. Server-side changes are made
 * before the app-side state is asserted, with a settle in between.
 */
package com.ixlevel.whochat.imkit.chat.session

import com.ixlevel.whochat.imkit.chat.ChatUi
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.Peer
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.rootViews
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.data.network.dto.CreateGroupParam
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.chat.UserChatActivity
import com.ixlevel.whochat.network.websocket.message.data.IMsg
import com.ixlevel.whochat.repository.MessageRepository
import com.ixlevel.whochat.repository.SessionRepository
import com.ixlevel.whochat.ui.activity.main.MainActivity
import com.ixlevel.whochat.ui.activity.user.UpdateNameActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Groups from a chat's settings (create, members, leave/disband, rename), @mention, remote group changes. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class GroupSessionTest {
    /**
     * Uids of the users in these tests; they are compared with server member sets and put into api
     * request bodies, and each test signs in as alice.
     */
    private val alice = "100000001"; private val bob = "100000002"; private val carol = "100000003"; private val dave = "100000004"

    /**
     * Depth-first walk that lists the parent before its children; a view that is not a ViewGroup
     * yields only itself.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
    /**
     * The cast fails if no fragment has this tag, and requireDialog throws if the fragment has no
     * dialog.
     */
    private fun dialogView(a: FragmentActivity, tag: String) = (a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog().window!!.decorView
    /**
     * Skips hidden views that share the id and throws NoSuchElementException when no shown view
     * has it.
     */
    private fun View.child(id: Int): View = all(this).first { it.id == id && it.isShown }
    /**
     * Settles first because findViewHolderForAdapterPosition returns null for rows that are not
     * laid out yet; the !! then turns a missing row into a test failure.
     */
    private fun RecyclerView.click(pos: Int) { settle(5); findViewHolderForAdapterPosition(pos)!!.itemView.performClick(); settle() }
    /**
     * Checks up to 60 times with settle(10) between checks and returns at the first true; if it
     * never holds, what becomes the failure message.
     */
    private fun until(what: String, ok: () -> Boolean) { repeat(60) { if (ok()) return; settle(10) }; throw AssertionError(what) }
    /** The row (ctl_root) of a member list that shows this name, scrolled into view. */
    private fun row(list: View, name: String): View {
        settle(5)
        val rv = list as RecyclerView
        for (i in 0 until rv.adapter!!.itemCount) {
            // A RecyclerView only has views for rows near the visible range, so each position is
            // scrolled to before the attached views are searched, and the first match returns
            // early.
            rv.scrollToPosition(i); settle(2)
            // A match is a ctl_root whose subtree holds a TextView whose text equals name exactly.
            all(rv).firstOrNull { it.id == R.id.ctl_root && all(it).any { v -> v is TextView && v.text.toString() == name } }?.let { return it }
        }
        throw AssertionError("no row $name")
    }
    /** The topmost shown TextView with this text (confirm popups are their own windows). */
    private fun tap(text: String) { rootViews().reversed().flatMap { all(it) }.first { it is TextView && it.isShown && it.text.toString() == text }.performClick(); settle() }

    private fun <T : Activity> started(cls: Class<T>): T = ChatUi.started(cls)

    /** A chat (1:1 or group) opened as the session list does, then its toolbar "more": the settings screen. */
    private fun openChat(main: Activity, t: String): UserChatActivity {
        // A group id serves as its own session id; for a 1:1 chat the session id is built from
        // alice's uid and the peer's, so it fits only while alice is the signed-in user.
        UserChatActivity.startChatActivity(main, t, if (IMsg.isGid(t)) t else IMsg.generateChatSessionId(alice, t))
        return started(UserChatActivity::class.java).also { chat = it }
    }
    /**
     * Last chat opened by openChat; it stays null until a test opens one, so remoteGroupChanges
     * reads it with !! after openSettings has run.
     */
    private var chat: UserChatActivity? = null

    private fun openSettings(main: Activity, t: String): SessionSettingActivity {
        // The "more" button is taken as the first child of the first child of fl_bar_func, so this
        // depends on that layout order.
        val chat = openChat(main, t)
        ((chat.findViewById<ViewGroup>(R.id.fl_bar_func).getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        return started(SessionSettingActivity::class.java)
    }

    /** Picks a contact in the select dialog through its search box. */
    private fun pick(dialog: View, query: String, name: String) {
        (dialog.child(R.id.et_search) as EditText).setText(query)
        settle()
        row(dialog.child(R.id.recycler_search), name).performClick()
        settle()
    }

    /**
     * getGroups on the server store returns a map keyed by gid; a missing gid gives null, which is
     * how a disband is detected.
     */
    private fun group(gid: String): Any? = (AppUser.serverField("store").let { it.javaClass.getMethod("getGroups").invoke(it) } as Map<*, *>)[gid]
    /**
     * Looks the group up twice, and the !! fails the test if the group is gone.
     */
    private fun members(gid: String) = group(gid)!!.javaClass.getMethod("getMembers").invoke(group(gid)) as Set<*>
    /**
     * Gids of every group whose member set holds uid; comparing this before and after a create
     * isolates the new group.
     */
    private fun groupsOf(uid: String) = (AppUser.serverField("store").let { it.javaClass.getMethod("getGroups").invoke(it) } as Map<*, *>)
        .filter { (_, g) -> uid in (g!!.javaClass.getMethod("getMembers").invoke(g) as Set<*>) }.keys.map { it as String }
    /**
     * Fetched from Koin on each read, so it is whatever SessionRepository the running app has
     * registered.
     */
    private val sessions get() = KoinJavaComponent.get<SessionRepository>(SessionRepository::class.java)

    /** The signed-in user's own group, made through IMCenter (what SelectContactDialog calls). */
    private fun ownGroup(vararg others: String): String {
        // Snapshot taken before the create so the set difference leaves only the new gid.
        val before = groupsOf(alice)
        // Alice is added to the member list and set as the creator, in space sp-1001; the call
        // must report success.
        assertTrue(runBlocking { IMCenter.getInstance().createGroupSession(CreateGroupParam(others.toList() + alice, "sp-1001", null, alice)) })
        settle()
        // single() fails if the create produced no new group or more than one.
        return (groupsOf(alice) - before.toSet()).single()
    }

    /** An HTTP call of the api as a peer, with the six login headers. */
    private fun Peer.api(path: String, body: JSONObject): JSONObject {
        // The peer's login JSON supplies token, hid, rid and spaceId; rid is read with get and
        // toString, so a non-string value works too.
        val l = login
        // The base URL comes from the whochat.server system property, and the hid value is sent
        // under two header names.
        val req = Request.Builder().url(System.getProperty("whochat.server") + "/" + path)
            .header("Oceg-Token", l.getString("token")).header("Oceg-Hid", l.getString("hid")).header("hid", l.getString("hid"))
            .header("Oceg-Rid", l.get("rid").toString()).header("Oceg-Spaceid", l.getString("spaceId")).header("Oceg-Os", "2")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        // Runs synchronously and parses the whole body as JSON, so a non-JSON reply throws; the
        // settle lets the app process what the server pushed before the caller asserts.
        return JSONObject(OkHttpClient().newCall(req).execute().body!!.string()).also { settle() }
    }

    @Test
    fun createGroupFromPipChatSettings() {
        val main = AppUser.signIn("13800000001", "alice123")
        val before = groupsOf(alice)
        val settings = openSettings(main, bob)
        val grid = settings.findViewById<RecyclerView>(R.id.recycler_avatar)
        // In a 1:1 chat the avatar grid holds bob and an add tile, so position 1 opens the contact
        // picker.
        until("bob and the add tile") { grid.adapter!!.itemCount == 2 }
        grid.click(1)
        val dialog = dialogView(settings, "SelectContactDialog")
        // Nothing picked yet: "创建" stays disabled and a tap creates nothing.
        val create = dialog.child(R.id.tv_create) as TextView
        assertEquals("创建", create.text.toString())
        assertFalse(create.isEnabled)
        create.performClick(); settle()
        assertEquals(before, groupsOf(alice))
        pick(dialog, "Carol", "Carol Wang")
        assertTrue(create.isEnabled)
        create.performClick(); settle()
        // single() also confirms that the earlier disabled tap added no group and that this tap
        // added exactly one.
        val gid = (groupsOf(alice) - before.toSet()).single()
        // The new group holds bob, the picked carol and alice herself.
        assertEquals(setOf(alice, bob, carol), members(gid))
        val session = runBlocking { sessions.querySessionBySid(alice, gid) }!!
        assertTrue(session.isGroup)
        assertTrue(session.latestMessage!!.contains("创建了群聊"))
        // One creation notice: the creator's device books it itself, the server tells the others.
        assertEquals(1, runBlocking { KoinJavaComponent.get<MessageRepository>(MessageRepository::class.java).loadAllBySid(gid).first() }.size)
        // The local group record lists the same three uids; both sides are sorted so their order
        // does not matter.
        assertEquals(listOf(alice, bob, carol).sorted(), runBlocking { sessions.queryGroup(gid) }!!.uidList!!.sorted())
    }

    @Test
    fun viewAddRemoveMembers() {
        val main = AppUser.signIn("13800000001", "alice123")
        val gid = ownGroup(bob)
        val settings = openSettings(main, gid)
        // The count shows two, for alice and bob.
        assertEquals("2", settings.findViewById<TextView>(R.id.tv_member_count).text.toString())
        settings.findViewById<View>(R.id.ll_group_session_all_member).performClick()
        val all = started(SessionAllMemberActivity::class.java)
        assertEquals(2, all.findViewById<RecyclerView>(R.id.recycler_all_member).adapter!!.itemCount)
        val grid = settings.findViewById<RecyclerView>(R.id.recycler_avatar)
        // Because alice owns the group, the grid lists the members, then add, then remove, so add
        // sits at position 2.
        until("alice, bob, add, remove (owner)") { grid.adapter!!.itemCount == 4 }
        grid.click(2)
        val add = dialogView(settings, "SelectContactDialog")
        // Bob is already a member: his row can't be picked.
        pick(add, "Bob", "Bob Li")
        // Bob's row could not be picked, so nothing is selected and tv_create stays disabled.
        assertFalse(add.child(R.id.tv_create).isEnabled)
        pick(add, "Carol", "Carol Wang")
        add.child(R.id.tv_create).performClick(); settle()
        assertEquals(setOf(alice, bob, carol), members(gid))
        assertEquals("3", settings.findViewById<TextView>(R.id.tv_member_count).text.toString())
        // With carol added the grid has five items, and remove moves to position 4.
        until("carol in the grid") { grid.adapter!!.itemCount == 5 }
        grid.click(4)
        val remove = dialogView(settings, "RemoveSessionMemberDialog")
        // The remove dialog selects carol by her row, and tv_create confirms the removal.
        row(remove.child(R.id.recycler_member), "Carol Wang").performClick(); settle()
        remove.child(R.id.tv_create).performClick(); settle()
        assertEquals(setOf(alice, bob), members(gid))
    }

    @Test
    fun leaveAsMemberDisbandAsOwner() {
        val main = AppUser.signIn("13800000001", "alice123")
        val bobPeer = Peer("13800000002", "bob123")
        // Bob creates this group over the api, so alice is only a member there; data.gid in the
        // reply is the new group's id.
        val bobs = bobPeer.api("api/uc/group/create", JSONObject().put("uidList", JSONArray(listOf(alice, carol))).put("spaceId", "sp-1001").put("uid", bob))
            .getJSONObject("data").getString("gid")
        var settings = openSettings(main, bobs)
        // A member sees exit but not disband; the owner's screen shows the reverse below.
        assertFalse(settings.findViewById<View>(R.id.tv_disband_group).isShown)
        settings.findViewById<View>(R.id.tv_exit_group).performClick(); settle()
        // The confirm popup has its own window, which is why tap searches every root view.
        tap("退出")
        assertEquals(setOf(bob, carol), members(bobs))
        // Leaving closes the settings screen.
        assertTrue(settings.isFinishing)
        started(MainActivity::class.java)
        val mine = ownGroup(bob)
        settings = openSettings(main, mine)
        assertFalse(settings.findViewById<View>(R.id.tv_exit_group).isShown)
        settings.findViewById<View>(R.id.tv_disband_group).performClick(); settle()
        // Cancelling the confirm keeps the group on the server.
        tap("取消")
        assertTrue(group(mine) != null)
        settings.findViewById<View>(R.id.tv_disband_group).performClick(); settle()
        tap("解散")
        // Confirming removes the group from the server store and shows the 该群已解散 toast.
        assertNull(group(mine))
        assertEquals("该群已解散", ShadowToast.getTextOfLatestToast())
        started(MainActivity::class.java)
        bobPeer.close()
    }

    @Test
    fun renameGroup() {
        val main = AppUser.signIn("13800000001", "alice123")
        val gid = ownGroup(bob)
        val settings = openSettings(main, gid)
        settings.findViewById<View>(R.id.ll_group_session_name).performClick()
        val info = started(SessionDescInfoActivity::class.java)
        info.findViewById<View>(R.id.ll_group_name).performClick()
        val rename = started(UpdateNameActivity::class.java)
        // The proposed name joins the members' display names with 、.
        assertEquals("Alice Chen、Bob Li", rename.findViewById<EditText>(R.id.et_name).text.toString())
        // Saving the unchanged name sends nothing and stays open.
        rename.findViewById<View>(R.id.tv_save).performClick(); settle()
        assertFalse(rename.isFinishing)
        rename.findViewById<EditText>(R.id.et_name).setText("Design Team")
        rename.findViewById<View>(R.id.tv_save).performClick(); settle()
        assertTrue(rename.isFinishing)
        // The new name is checked on the server, in the local group record and on both screens
        // that are still open behind the rename screen.
        assertEquals("Design Team", group(gid)!!.javaClass.getMethod("getName").invoke(group(gid)))
        assertEquals("Design Team", runBlocking { sessions.queryGroup(gid) }!!.name)
        assertEquals("Design Team", info.findViewById<TextView>(R.id.tv_group_name).text.toString())
        assertEquals("Design Team", settings.findViewById<TextView>(R.id.tv_session_name).text.toString())
    }

    @Test
    fun mentionMember() {
        val main = AppUser.signIn("13800000001", "alice123")
        val bobPeer = Peer("13800000002", "bob123")
        // "@" in a 1:1 chat opens no member list.
        val pip = openChat(main, bob)
        all(pip.window.decorView).filterIsInstance<EditText>().first { it.isShown }.setText("@"); settle()
        assertNull(pip.supportFragmentManager.findFragmentByTag("RemoveSessionMemberDialog"))
        val gid = ownGroup(bob, carol)
        val chat = openChat(main, gid)
        val input = all(chat.window.decorView).filterIsInstance<EditText>().first { it.isShown }
        // The cursor is placed after the @ before settling; in a group chat this opens the member
        // picker, which uses the RemoveSessionMemberDialog tag.
        input.setText("@"); input.setSelection(1); settle()
        val dialog = dialogView(chat, "RemoveSessionMemberDialog")
        row(dialog.child(R.id.recycler_member), "Bob Li").performClick(); settle()
        // Picking bob replaces the @ with his name and a trailing space.
        assertEquals("@Bob Li ", input.text.toString())
        input.append("hi"); settle()
        // The IME send action sends the message; bob's connection then waits for a frame for this
        // gid with msgType 2.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND); settle()
        val frame = bobPeer.await { it.optString("sid") == gid && it.optInt("msgType") == 2 }
        // The mention travels in the at field as bob's uid, and message holds only the typed text
        // without the @ name.
        assertTrue(frame.optString("at").contains(bob))
        assertEquals("hi", frame.getString("message"))
        bobPeer.close()
    }

    @Test
    fun remoteGroupChanges() {
        val main = AppUser.signIn("13800000001", "alice123")
        val bobPeer = Peer("13800000002", "bob123")
        // Bob makes a three-member group of himself, alice and carol; each later api call by bob
        // reaches alice's app and is checked after a settle.
        val gid = bobPeer.api("api/uc/group/create", JSONObject().put("uidList", JSONArray(listOf(alice, carol))).put("spaceId", "sp-1001").put("uid", bob))
            .getJSONObject("data").getString("gid")
        settle()
        assertTrue(runBlocking { sessions.querySessionBySid(alice, gid) }!!.latestMessage!!.contains("创建了群聊"))
        val settings = openSettings(main, gid)
        assertEquals("3", settings.findViewById<TextView>(R.id.tv_member_count).text.toString())
        bobPeer.api("api/uc/group/add", JSONObject().put("gid", gid).put("uidList", JSONArray(listOf(dave))))
        settle()
        assertTrue(runBlocking { sessions.querySessionBySid(alice, gid) }!!.latestMessage!!.contains("加入了群聊"))
        // Adding dave raises the count on the open settings screen to 4 and puts a join notice in
        // the session.
        assertEquals("4", settings.findViewById<TextView>(R.id.tv_member_count).text.toString())
        bobPeer.api("api/uc/group/kickout", JSONObject().put("gid", gid).put("members", JSONArray(listOf(alice))))
        settle()
        // Being kicked closes both the settings screen and the chat that openChat recorded, and
        // shows the 您已被踢出该群 toast.
        assertTrue(settings.isFinishing)
        assertTrue(chat!!.isFinishing)
        assertEquals("您已被踢出该群", ShadowToast.getTextOfLatestToast())
        bobPeer.close()
    }
}
