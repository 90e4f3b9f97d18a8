/*
 * Signs alice in, has seeded peers send her messages over their own sockets, and reads the
 * resulting rows in the Messages tab's list. ChatUi.fresh runs before each test and ChatUi.signOut
 * after it. ChatUi.row finds a bound row by contact name and returns null when none matches. Row
 * order is compared by adapter position, not by on-screen coordinates.
 */
package com.ixlevel.whochat.imkit.session

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.Peer
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.chat.ChatUi
import com.ixlevel.whochat.imkit.chat.ChatUi.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The Messages tab's session list built from received messages; pin, unpin and delete by the swipe buttons. */
@RunWith(AppTestRunner::class)
class SessionListFragmentTest {
    @Before fun fresh() = ChatUi.fresh()
    @After fun signOut() = ChatUi.signOut()

    @Test
    fun receivedMessageMakesSessionRow() {
        val main = AppUser.signIn("13800000001", "alice123")
        val dave = Peer("13800000004", "dave123")
        dave.send("100000001", "hello alice")
        // Both messages arrive before the list is read. The row must show the later text, and its
        // unread count must include both: 2.
        settle(10)
        dave.send("100000001", "are you there?")
        settle()
        val list = main.findViewById<RecyclerView>(R.id.recycler_chat_list)
        val row = row(list, "Dave Zhou")!!
        assertEquals("are you there?", row.findViewById<TextView>(R.id.message_content).text.toString())
        assertEquals("2", row.findViewById<TextView>(R.id.tv_unread).text.toString())
        dave.close()
    }

    @Test
    fun pinUnpinAndDeleteSession() {
        val main = AppUser.signIn("13800000001", "alice123")
        val bob = Peer("13800000002", "bob123")
        val dave = Peer("13800000004", "dave123")
        bob.send("100000001", "from bob")
        // Bob's message is settled for longer before dave sends, so dave's message is the newer
        // one and his row must come first.
        settle(20)
        dave.send("100000001", "from dave")
        settle()
        val list = main.findViewById<RecyclerView>(R.id.recycler_chat_list)
        // above compares adapter positions; both rows must be bound, or the !! throws.
        fun above(a: String, b: String) = list.getChildAdapterPosition(row(list, a)!!) < list.getChildAdapterPosition(row(list, b)!!)
        assertTrue("newest first", above("Dave Zhou", "Bob Li"))
        row(list, "Bob Li")!!.findViewById<View>(R.id.ll_sticky).performClick()
        settle()
        assertTrue("pinned first", above("Bob Li", "Dave Zhou"))
        // While the row is pinned, its sticky button shows the unpin label instead.
        assertEquals("取消置顶", row(list, "Bob Li")!!.findViewById<TextView>(R.id.tv_sticky).text.toString())
        row(list, "Bob Li")!!.findViewById<View>(R.id.ll_sticky).performClick()
        settle()
        assertTrue("unpinned", above("Dave Zhou", "Bob Li"))
        row(list, "Dave Zhou")!!.findViewById<View>(R.id.ll_delete).performClick()
        settle()
        // After delete, row finds no row for dave, so it returns null.
        assertNull(row(list, "Dave Zhou"))
        bob.close(); dave.close()
    }
}
