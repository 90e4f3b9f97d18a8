/*
 * The server hub is made to push two cc=300 service-account frames to dave. The test then polls
 * his Messages list until a row titled "Approvals" appears and opens it. In AppServiceActivity,
 * only the message with a link starts WebViewActivity, and it passes that link as "url". Turning
 * on the sticky switch in AppServiceSettingActivity must then change the same session row in the
 * main screen.
 */
package com.ixlevel.whochat.imkit.appservice

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.ui.activity.base.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Service-account messages: the session row, the message list with its links, and pinning. */
@RunWith(AppTestRunner::class)
class AppServiceTest {

    /** The stand-in pushes a cc=300 appMsgRemindNotification frame to uid, as a workbench app would. */
    private fun push(uid: String, title: String, link: String) {
        // Gets the hub from the server by reflection and calls its `notify(String, int, String,
        // String, Object)`, passing cc 300 and the payload map.
        val hub = AppUser.serverField("hub")
        // messageid is set to the title, so the two pushes carry different ids.
        val optVal = mapOf("appId" to "101", "appName" to "Approvals", "name" to "Approvals", "title" to title,
            "context" to "Leave request<br/>approved", "link" to link, "linkmobileurl" to link, "messageid" to title,
            "time" to "2026-12-15 09:00", "iconUrl" to "")
        hub.javaClass.getMethod("notify", String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, Any::class.java)
            .invoke(hub, uid, 300, "appMsgRemindNotification", uid, optVal)
    }

    /**
     * Flattens a view tree depth-first, with each parent before its children, skipping no views.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun rows(list: RecyclerView): List<View> {
        // Width is EXACTLY 1080 and the height spec is 0, which is UNSPECIFIED. Laying out at 1080
        // x 3000 makes the RecyclerView bind as many rows as fit in 3000 px, with no real window
        // needed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); list.layout(0, 0, 1080, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun serviceAccountMessages() {
        // Dave's uid, 100000004, is the target of both pushes.
        val main = AppUser.signIn("13800000004", "dave123")
        val link = System.getProperty("whochat.server") + "/stub/app/101"
        push("100000004", "Approved", link)
        settle(20) // frames are handled in parallel: the first lands before the second is pushed
        push("100000004", "No link", "")
        var row: View? = null
        // Up to 100 polls of settle(5) each. Once the row is found, the condition stops further
        // settling and the row stays fixed.
        repeat(100) {
            if (row == null) { settle(5); row = views(main.window.decorView).filterIsInstance<RecyclerView>().filter { it.id == R.id.recycler_chat_list }
                .flatMap { rows(it) }.firstOrNull { it.findViewById<TextView>(R.id.chat_title)?.text?.toString() == "Approvals" } }
        }
        row!!.findViewById<View>(R.id.ctl_session).performClick()
        settle()
        // Builds the service screen from the intent the session-row tap started.
        val service = Robolectric.buildActivity(AppServiceActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settle()

        // Both messages are listed; only the one with a link opens a page.
        val messages = rows(service.findViewById(R.id.recycler_msg))
        // Rows are listed in push order, with the linked message first.
        assertEquals(listOf("Approved", "No link"), messages.map { it.findViewById<TextView>(R.id.tv_title).text.toString() })
        messages[1].performClick()
        // A message with an empty link starts nothing.
        assertNull(shadowOf(service).nextStartedActivity)
        messages[0].performClick()
        val web = shadowOf(service).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(link, web.getStringExtra("url"))

        // The toolbar's more button opens the settings; pinning shows on the session row.
        views(service.findViewById(R.id.toolbar)).filterIsInstance<ImageView>()
            .first { shadowOf(it.drawable).createdFromResId == R.drawable.icon_action_more }.performClick()
        // The settings screen is built from the intent the more button started; setting isChecked
        // fires the switch's listener.
        val settings = Robolectric.buildActivity(AppServiceSettingActivity::class.java, shadowOf(service).nextStartedActivity).setup().get()
        settings.findViewById<CompoundButton>(R.id.switch_sticky).isChecked = true
        settle()
        // Lays out the main screen's list again and re-finds the "Approvals" row so the sticky
        // label reflects the new state.
        val pinned = views(main.window.decorView).filterIsInstance<RecyclerView>().filter { it.id == R.id.recycler_chat_list }
            .flatMap { rows(it) }.first { it.findViewById<TextView>(R.id.chat_title)?.text?.toString() == "Approvals" }
        assertEquals("取消置顶", pinned.findViewById<TextView>(R.id.tv_sticky).text.toString())
    }
}
