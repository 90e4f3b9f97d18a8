/*
 * Signs in as alice, selects the third home tab (index 2) and follows the organisation from its
 * root entry into ContactTreeActivity and then to a member's detail page. Started activities are
 * not run on their own: the tests read each one from the shadow's nextStartedActivity and build it
 * with start when the test goes on inside it. The helpers look only at the children attached to a
 * RecyclerView, so they see the shown rows, not every adapter item.
 */
package com.ixlevel.whochat.imkit.contact

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.chat.UserChatActivity
import com.ixlevel.whochat.ui.activity.contact.ContactMemberDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Contacts tab's organisation tree, browsing a department, searching and a member's page. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ContactTreeTest {

    @Test
    fun contactsTabShowsTheTree() {
        val main = AppUser.signIn("13800000001", "alice123")
        main.findViewById<TabLayout>(R.id.home_tab).getTabAt(2)!!.select()
        settle()
        assertEquals("共 4 位联系人", main.findViewById<View>(R.id.layout_member_count).findViewById<TextView>(R.id.tv_number).text)
        row(main.findViewById(R.id.recycler_internal), "Example Co.").performClick()
        val tree = shadowOf(main).nextStartedActivity
        assertEquals(ContactTreeActivity::class.java.name, tree.component!!.className)
        // The root entry passes its department path as absoluteIdPath, with ids joined by /.
        assertEquals("-1/1000", tree.getStringExtra("absoluteIdPath"))
    }

    @Test
    fun browseSearchAndOpenAMember() {
        val main = AppUser.signIn("13800000001", "alice123")
        main.findViewById<TabLayout>(R.id.home_tab).getTabAt(2)!!.select()
        settle()
        row(main.findViewById(R.id.recycler_internal), "Example Co.").performClick()
        val tree = start(shadowOf(main).nextStartedActivity)
        val list = tree.findViewById<RecyclerView>(R.id.recycler_folder_or_member)
        // For each row, texts takes the first shown tc_folder_name or tv_name, so departments and
        // members compare in one list; departments come first here.
        assertEquals(listOf("Engineering", "Sales", "Alice Chen"), texts(list, R.id.tc_folder_name, R.id.tv_name))
        row(list, "Engineering").performClick()
        settle()
        assertEquals(listOf("Mobile", "Bob Li"), texts(list, R.id.tc_folder_name, R.id.tv_name))
        // Back up through the path bar: each department lists what it lists when opened from the list.
        row(list, "Mobile").performClick()
        settle()
        val path = tree.findViewById<RecyclerView>(R.id.recycler_directory_navigation)
        // The path bar lists the departments from the root to the current one, and tapping one
        // goes back to it.
        row(path, "Engineering").performClick()
        settle()
        assertEquals(listOf("Mobile", "Bob Li"), texts(list, R.id.tc_folder_name, R.id.tv_name))
        row(path, "Example Co.").performClick()
        settle()
        assertEquals(listOf("Engineering", "Sales", "Alice Chen"), texts(list, R.id.tc_folder_name, R.id.tv_name))
        // A name nobody has: the search list shows its empty status.
        val search = tree.findViewById<EditText>(R.id.et_search)
        val results = tree.findViewById<RecyclerView>(R.id.recycler_search_list)
        search.setText("Zed")
        settle()
        assertTrue(results.isShown && results.findViewById<View>(R.id.tv_empty).isShown)
        search.setText("Carol")
        settle()
        // Tapping the result's ctl_root opens the member's detail page, which start then builds so
        // its views can be read.
        row(results, "Carol Wang").findViewById<View>(R.id.ctl_root).performClick()
        val detail = start(shadowOf(tree).nextStartedActivity)
        assertEquals(ContactMemberDetailActivity::class.java, detail.javaClass)
        assertEquals("13800000003", detail.findViewById<TextView>(R.id.tv_phone).text.toString())
        // Department paths join names with /, ending in Carol's department.
        assertEquals(listOf("Example Co./Engineering/Mobile"), texts(detail.findViewById(R.id.recycler_department), R.id.tv_parent_department))
        detail.findViewById<View>(R.id.ll_msg).performClick()
        val chat = shadowOf(detail).nextStartedActivity
        assertEquals(UserChatActivity::class.java.name, chat.component!!.className)
        // The message button opens UserChatActivity with Carol's uid in the t extra.
        assertEquals("100000003", chat.getStringExtra("t"))
        detail.findViewById<View>(R.id.tv_phone).performClick()
        val dial = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13800000003", dial.dataString)
        row(detail.findViewById(R.id.recycler_department), "Example Co./Engineering/Mobile").performClick()
        // Tapping the department row opens the tree there; the path extends the root's -1/1000
        // with the ids of the departments below it.
        assertEquals("-1/1000/1100/1110", shadowOf(detail).nextStartedActivity.getStringExtra("absoluteIdPath"))
    }

    /**
     * Builds the activity class named by the intent with that same intent so its extras arrive,
     * runs setup through resume, then settles.
     */
    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /** The shown row of [list] holding a text view with [text]. */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in allTexts(it) }

    /**
     * Rows where none of the ids is a shown TextView are dropped by mapNotNull.
     */
    private fun texts(list: RecyclerView, vararg ids: Int): List<String> = (0 until list.childCount).mapNotNull { i ->
        ids.toList().firstNotNullOfOrNull { id -> list.getChildAt(i).findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString() }
    }

    /**
     * Depth-first over a subtree; TextView is tested first, so a TextView's own text is taken and
     * its children are never searched.
     */
    private fun allTexts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
