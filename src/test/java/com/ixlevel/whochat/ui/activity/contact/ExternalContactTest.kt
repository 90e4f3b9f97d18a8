/*
 * Drives the external-contact screens in Robolectric against the HTTP server named by the
 * whochat.server property. Contact state is set up first over HTTP by Peer accounts, through
 * befriend and Peer.api, and only then is the app user signed in. Screens are reached by clicking
 * views and passing each nextStartedActivity intent to start, which builds that activity and
 * settles the looper. Each test checks three things: on-screen text, toast texts read from custom
 * toast views, and per-user sets read by reflection from the running server's store. row only
 * searches the children a RecyclerView has laid out, so the tall w400dp-h1600dp screen keeps more
 * rows attached where it can find them.
 */
package com.ixlevel.whochat.ui.activity.contact

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.tabs.TabLayout
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.Peer
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.ui.activity.main.MainActivity
import com.ixlevel.whochat.ui.activity.setting.ExrernalMemberSettingActivity
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/** External contacts: the list, adding one by phone, accepting a request, blocking and deleting. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ExternalContactTest {
    /**
     * Uid of the Peer account that plays the external contact. befriend picks the invite whose uid
     * equals it, and the contact and blocked sets read from the server are checked for it.
     */
    private val erinUid = "100000101"

    @Test
    fun listExternalContacts() {
        // The friendship is made over HTTP before signIn, so the external list already contains
        // the contact when it first loads.
        befriend("13800000004", "dave123")
        val ext = openExternal(AppUser.signIn("13800000004", "dave123"))
        row(ext.findViewById(R.id.contact_list), "Erin Park").performClick()
        // Only the detail intent is checked here; the activity is not built. getIntExtra falls
        // back to -1, so the assertion also fails if the action extra is missing.
        val detail = shadowOf(ext).nextStartedActivity
        assertEquals(ContactMemberDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(erinUid, detail.getStringExtra("uid"))
        assertEquals(ContactMemberDetailActivity.ACTION_SHOW_DETAIL_EXTERNAL, detail.getIntExtra("action", -1))
    }

    @Test
    fun addAnExternalContactByPhone() {
        // The peer connects before the request is sent, so the push awaited below reaches its
        // socket.
        val erin = Peer("13900000001", "erin123")
        val ext = openExternal(AppUser.signIn("13800000002", "bob123"))
        ext.findViewById<View>(R.id.add_container).findViewById<View>(R.id.bt_add).performClick()
        val add = start(shadowOf(ext).nextStartedActivity)
        // A phone nobody has: the empty view.
        add.findViewById<EditText>(R.id.et_search).setText("13900000009")
        add.findViewById<View>(R.id.action_search_click).performClick()
        settle()
        // A search with no match must show the empty view, not an empty list.
        assertTrue(add.findViewById<View>(R.id.empty_view).isShown)
        add.findViewById<EditText>(R.id.et_search).setText("13900000001")
        add.findViewById<View>(R.id.action_search_click).performClick()
        settle()
        val result = row(add.findViewById(R.id.rv_result), "Erin Park")
        result.findViewById<View>(R.id.bt_add).performClick()
        settle()
        assertEquals("申请已发送", toasts().last())
        assertEquals("已申请", row(add.findViewById(R.id.rv_result), "Erin Park").findViewById<TextView>(R.id.bt_add).text.toString())
        // Waits for a push on the peer's socket with msgType 4 and cc 200. Its extra.optObj must
        // be the requester's uid, 100000002, which tells this push apart from others.
        val notify = erin.await { it.optInt("msgType") == 4 && it.optInt("cc") == 200 && it.getJSONObject("extra").optString("optObj") == "100000002" }
        assertEquals("outsideContactorAdd", notify.getJSONObject("extra").getString("opt"))
        erin.close()
        // Invited already: from Erin's page, "添加联系人" again is answered with code 5301.
        row(add.findViewById(R.id.rv_result), "Erin Park").performClick()
        // The detail screen's bottom button starts ApplyforMemberActivity. Its intent is kept so
        // that receiveResult can later hand the apply screen's result back to the detail screen.
        val detail = start(shadowOf(add).nextStartedActivity)
        detail.findViewById<TextView>(R.id.bt_bottom).performClick()
        val applyIntent = shadowOf(detail).nextStartedActivity
        val apply = Robolectric.buildActivity(ApplyforMemberActivity::class.java, applyIntent).setup()
        // A second application to a contact who is already invited is refused by the server. The
        // apply screen then shows a toast and finishes.
        apply.get().findViewById<View>(R.id.bt).performClick()
        settle()
        assertTrue("已经邀请外部联系人" in toasts())
        assertTrue(apply.get().isFinishing)
        // Feeds the apply screen's result intent back to the detail screen as onActivityResult
        // would, and that makes the detail screen show the failure toast.
        shadowOf(detail).receiveResult(applyIntent, Activity.RESULT_OK, shadowOf(apply.get()).resultIntent)
        assertEquals("申请发送失败,请稍后重试", toasts().last())
    }

    @Test
    fun newRequestBadgeAndAccept() {
        val main = AppUser.signIn("13800000001", "alice123")
        // The user is already on the contacts tab when the invite arrives, so the badge has to
        // update from the live push rather than from an initial load.
        main.findViewById<TabLayout>(R.id.home_tab).getTabAt(2)!!.select()
        settle()
        val erin = Peer("13900000001", "erin123")
        // The peer invites uid 100000001, the user signed in above, within the peer's own space.
        erin.api("POST", "api/uc/contact/invite", JSONObject().put("uid", "100000001").put("spaceId", erin.login.getString("spaceId")))
        erin.close()
        // This settle lets the app process the invite push before the badge is read.
        settle()
        val badge = main.findViewById<TextView>(R.id.new_contact_count)
        assertTrue(badge.isShown)
        assertEquals("1", badge.text.toString())
        main.findViewById<View>(R.id.ll_new).performClick()
        val requests = start(shadowOf(main).nextStartedActivity)
        val accept = row(requests.findViewById(R.id.new_list), "Erin Park").findViewById<TextView>(R.id.bt_add)
        assertEquals("同意", accept.text.toString())
        accept.performClick()
        settle()
        val done = row(requests.findViewById(R.id.new_list), "Erin Park").findViewById<TextView>(R.id.bt_add)
        assertEquals("已添加", done.text.toString())
        // Acceptance is also checked on the server: the inviter's contact set now holds the
        // signed-in uid.
        assertTrue("100000001" in server("contactsOf", erinUid))
        // Tapping the answered request again sends nothing.
        done.performClick()
        settle()
        // The only sign that the second tap did nothing is that no failure toast appears. The
        // badge also stays hidden once the request is answered.
        assertFalse("添加联系人失败，请稍后重试" in toasts())
        assertFalse(badge.isShown)
    }

    @Test
    fun blockAndDeleteAnExternalContact() {
        befriend("13800000003", "carol123")
        val ext = openExternal(AppUser.signIn("13800000003", "carol123"))
        row(ext.findViewById(R.id.contact_list), "Erin Park").performClick()
        // The cast is needed because delDialog reads supportFragmentManager.
        val detail = start(shadowOf(ext).nextStartedActivity) as AppCompatActivity
        val more = detail.findViewById<ViewGroup>(R.id.layout_toolbar).findViewById<ViewGroup>(R.id.fl_bar_func)
        // The more button is taken by position, as the last view in the toolbar's function area,
        // not by id.
        allViews(more).last().performClick()
        val setting = start(shadowOf(detail).nextStartedActivity)
        assertEquals(ExrernalMemberSettingActivity::class.java, setting.javaClass)
        // Setting isChecked runs the switch's listener. That listener performs the block, which
        // the server's blockedBy set then shows.
        setting.findViewById<SwitchCompat>(R.id.switch_setting1).isChecked = true
        settle()
        assertTrue(erinUid in server("blockedBy", "100000003"))
        // Cancel in the confirm dialog keeps the contact.
        detail.findViewById<View>(R.id.bt_delete).performClick()
        settle()
        // The dialog is found by its fragment tag. Its buttons belong to the dialog's window, so
        // they are looked up through dialog!! rather than through the activity.
        delDialog(detail).dialog!!.findViewById<View>(R.id.bt_cancel).performClick()
        settle()
        assertTrue(erinUid in server("contactsOf", "100000003"))
        detail.findViewById<View>(R.id.bt_delete).performClick()
        settle()
        delDialog(detail).dialog!!.findViewById<View>(R.id.bt_confirm).performClick()
        settle()
        assertEquals("已删除联系人", toasts().last())
        assertFalse(erinUid in server("contactsOf", "100000003"))
        // After deletion the bottom button goes back to offering to add the contact.
        assertEquals("添加联系人", detail.findViewById<TextView>(R.id.bt_bottom).text.toString())
    }

    /**
     * Lists the text of every toast this application has shown, in order, by joining all TextViews
     * in each toast's custom view. A toast with no view gives an empty string, so tests use last()
     * or membership checks on this list.
     */
    private fun toasts(): List<String> = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { t ->
        t.view?.let { v -> allViews(v).filterIsInstance<TextView>().joinToString("") { it.text } } ?: ""
    }

    /**
     * The cast throws if no fragment with that tag is attached, so it must be called after the
     * delete button's settle.
     */
    private fun delDialog(a: AppCompatActivity) = a.supportFragmentManager.findFragmentByTag("DelExternalMemberDialog") as DialogFragment

    /** Contacts tab › "外部联系人" (ll_out). */
    private fun openExternal(main: MainActivity): Activity {
        main.findViewById<TabLayout>(R.id.home_tab).getTabAt(2)!!.select()
        settle()
        main.findViewById<View>(R.id.ll_out).performClick()
        // The external list is built from the intent the main screen started, and start settles it
        // so the list has loaded.
        return start(shadowOf(main).nextStartedActivity)
    }

    /** Erin invites the user over HTTP and the user accepts, before the app signs the user in. */
    private fun befriend(phone: String, pwd: String) {
        // Both peers log in, the contact invites the user's uid, and the user accepts the pending
        // invite. Both connections are then closed, so this must run before AppUser.signIn loads
        // the app's contacts.
        val erin = Peer("13900000001", "erin123")
        val user = Peer(phone, pwd)
        erin.api("POST", "api/uc/contact/invite", JSONObject().put("uid", user.uid).put("spaceId", erin.login.getString("spaceId")))
        val invites = user.api("GET", "api/uc/contact/invite/list").getJSONArray("data")
        // Picks the first listed invite from erinUid that is still pending (status 0). It throws
        // NoSuchElementException if there is none.
        val id = (0 until invites.length()).map { invites.getJSONObject(it) }.first { it.getString("uid") == erinUid && it.getInt("status") == 0 }.getString("id")
        user.api("POST", "api/uc/contact/accept", JSONObject().put("id", id))
        erin.close(); user.close()
    }

    /** A set the running server's Store keeps per user (contactsOf, blockedBy). */
    private fun server(method: String, uid: String): Set<*> {
        // Calls the named method, which takes one String, on the running server's store object by
        // reflection, and casts its result to Set.
        val store = AppUser.serverField("store")
        return store.javaClass.getMethod(method, String::class.java).invoke(store, uid) as Set<*>
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs the activity through create, start and resume. The settle after it lets its
        // first loads finish. The intent must name an explicit component.
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /**
     * Returns the first attached child whose view tree has a TextView with exactly this text. It
     * throws NoSuchElementException when no laid-out row matches.
     */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { v -> allViews(v).any { it is TextView && it.text.toString() == text } }

    /**
     * Returns the view and all its descendants, depth-first, with each parent before its children.
     */
    private fun allViews(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()
}

/** The stand-in's HTTP API called as this peer, with the login headers the app's HeaderInterceptor sends. */
internal fun Peer.api(method: String, path: String, body: JSONObject? = null): JSONObject {
    // The URL is the whochat.server property joined to the path. The headers come from the peer's
    // login JSON: hid is sent under two names, and spaceId is also sent as sid.
    val conn = URL(System.getProperty("whochat.server") + "/" + path).openConnection() as HttpURLConnection
    conn.requestMethod = method
    val spaceId = login.getString("spaceId")
    mapOf("hid" to login.getString("hid"), "Oceg-Hid" to login.getString("hid"), "Oceg-Rid" to login.getLong("rid").toString(),
        "Oceg-Spaceid" to spaceId, "Oceg-Token" to login.getString("token"), "Oceg-Os" to "2", "sid" to spaceId)
        .forEach { (k, v) -> conn.setRequestProperty(k, v) }
    // A POST always sends a JSON body, and that body is {} when none is given.
    if (body != null || method == "POST") {
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write((body ?: JSONObject()).toString().toByteArray()) }
    }
    // Replies with status 400 or above are read from errorStream, because HttpURLConnection's
    // inputStream throws for them. Either way the body must be JSON with code 200, and a failing
    // assertion shows the path and the reply.
    val json = JSONObject((if (conn.responseCode < 400) conn.inputStream else conn.errorStream).bufferedReader().readText())
    assertEquals("$path: $json", 200, json.getInt("code"))
    return json
}
