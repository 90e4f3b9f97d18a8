/*
 * Tests the Dashboard tab: frequently used apps, the app tree grouped by section, opening apps by
 * status, and editing the frequently used list through the popup, the search screen and drag
 * reordering. openDashboard must run first, because it sets main, which the intent checks and
 * openCommonUse read. row() scrolls the way a finger does until a tile is fully on screen, so the
 * clicks reach laid-out views. myApps reads the server store by reflection, so each change is
 * checked against the server's saved ids, in their saved order.
 */
package com.ixlevel.whochat.ui.fragment.dashboard

import android.graphics.Rect
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.rootViews
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.ui.activity.base.WebViewActivity
import com.ixlevel.whochat.ui.activity.dashboard.CommonUseForDashboardRootActiivty
import com.ixlevel.whochat.ui.activity.main.MainActivity
import com.ixlevel.whochat.ui.adapter.CommonUseAppAdapter
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The workbench, opening an app, managing frequently used apps. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DashboardTest {
    /**
     * Set by openDashboard; reading it before that throws.
     */
    private lateinit var main: MainActivity

    /** The signed-in main screen's Dashboard tab, tapped. */
    private fun openDashboard(phone: String, pwd: String): ViewGroup {
        main = AppUser.signIn(phone, pwd)
        // Tab index 1 is the Dashboard tab.
        main.findViewById<TabLayout>(R.id.home_tab).getTabAt(1)!!.view.performClick()
        settle()
        // The sections are children of this container, the frequently used one first.
        return main.findViewById(R.id.ll_container)
    }

    /** ToastUtils shows its text in its own toast view. */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { v ->
        fun texts(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        // Takes the first TextView text in pre-order, falling back to the toast's plain text when
        // there is no view.
        texts(v).firstOrNull()
    } ?: ShadowToast.getTextOfLatestToast()

    /** A list as the screen lays it out. */
    private fun list(section: View, id: Int): RecyclerView = section.findViewById(id)

    /**
     * Only children that are laid out are read, so names lists only the rows the RecyclerView has
     * bound.
     */
    private fun names(rv: RecyclerView, id: Int) = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(id).text.toString() }

    /** The tile or row showing name, brought wholly onto the screen by swiping as a finger would; its name must show. */
    private fun row(rv: RecyclerView, id: Int, name: String): View {
        // Searches only the bound children; first throws if no bound row shows the name.
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(id).text.toString() == name }
        val screen = row.rootView
        // Up to 20 swipes before giving up.
        repeat(20) {
            val seen = Rect()
            // The row is fully visible when its visible rectangle is exactly as large as the row
            // itself.
            if (row.getGlobalVisibleRect(seen) && seen.width() == row.width && seen.height() == row.height) {
                assertTrue("$name shows no name", row.findViewById<TextView>(id).width > 0)
                return row
            }
            val at = IntArray(2).also { row.getLocationOnScreen(it) }
            val x = screen.width / 2f
            val y = screen.height / 2f
            // A row whose top is below the middle of the screen gets an upward swipe (negative dy)
            // that scrolls it up, and the other way round.
            val dy = if (at[1] > y) -30f else 30f
            // Every event of one swipe shares the same down time, so they form one gesture.
            val down = SystemClock.uptimeMillis()
            fun touch(action: Int, step: Int, time: Long) =
                screen.dispatchTouchEvent(MotionEvent.obtain(down, time, action, x, y + step * dy, 0).also { it.source = InputDevice.SOURCE_TOUCHSCREEN })
            touch(MotionEvent.ACTION_DOWN, 0, down)
            (1..8).forEach { touch(MotionEvent.ACTION_MOVE, it, down + it * 20L) }
            // Held still before lifting, so the swipe does not fling.
            touch(MotionEvent.ACTION_MOVE, 8, down + 400)
            // Lifted at the same point and time as the held move, so the release has no speed.
            touch(MotionEvent.ACTION_UP, 8, down + 400)
            settle(5)
        }
        // Reached only when 20 swipes did not bring the row fully onto the screen.
        throw AssertionError("$name can't be brought onto the screen")
    }
    /**
     * The first section of the container holds the frequently used apps.
     */
    private fun used(container: ViewGroup) = list(container.getChildAt(0), R.id.recyclerview)
    /**
     * A section is found by the text of its title; first throws if no section has that title.
     */
    private fun tree(container: ViewGroup, title: String) = (0 until container.childCount).map { container.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tv_title).text.toString() == title }

    @Test
    fun workbenchShowsMyAppsAndTheAppTree() {
        val container = openDashboard("13800000001", "alice123")
        // The first section's title is checked, and the add tile comes last in its list.
        assertEquals("常用工具", container.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf("Approvals", "Attendance", "添加常用"), names(used(container), R.id.tv_app_name))
        val office = tree(container, "Daily office work")
        assertEquals("Office", office.findViewById<TabLayout>(R.id.tab).getTabAt(0)!!.text)
        assertEquals(listOf("Approvals", "Attendance", "Meeting Rooms"), names(list(office, R.id.recycler_apps), R.id.tv_app_name))
        assertEquals(listOf("Payslips", "Training"), names(list(tree(container, "HR services"), R.id.recycler_apps), R.id.tv_app_name))
    }

    @Test
    fun openAnApp() {
        val container = openDashboard("13800000002", "bob123")
        // Status 0: not open yet.
        row(list(tree(container, "HR services"), R.id.recycler_apps), R.id.tv_app_name, "Training").performClick()
        settle()
        assertEquals("敬请期待", toast())
        // The unopened app only shows a toast and starts nothing.
        assertNull(shadowOf(main).nextStartedActivity)
        // Status 1: a single sign-on URL from the server, which signs the user in.
        row(used(container), R.id.tv_app_name, "Approvals").performClick()
        settle()
        val sso = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, sso.component!!.className)
        // The single sign-on address is fetched, so the server's page proves that the sign-in
        // works.
        val page = OkHttpClient().newCall(Request.Builder().url(sso.getStringExtra("url")!!).build()).execute().body!!.string()
        assertTrue(page, page.contains("Signed in as Bob Li through single sign-on."))
        // Any other status: the app's own URL.
        row(used(container), R.id.tv_app_name, "Attendance").performClick()
        settle()
        // Any other status opens the app's own address, here for app 102.
        assertEquals(System.getProperty("whochat.server") + "/stub/app/102", shadowOf(main).nextStartedActivity.getStringExtra("url"))
    }

    @Suppress("UNCHECKED_CAST")
    private fun myApps(uid: String = "100000003"): List<Int> = AppUser.serverField("store").let { it.javaClass.getMethod("myAppIds", String::class.java, String::class.java)
        .invoke(it, uid, "sp-1001") as List<Int> }.toList()

    private fun popup(rv: RecyclerView, name: String) {
        // A long press opens the popup; the root view of the last window is its single action, add
        // or remove.
        row(rv, R.id.tv_app_name, name).performLongClick()
        settle()
        rootViews().last().findViewById<View>(R.id.root).performClick()
        settle()
    }

    private fun openCommonUse(container: ViewGroup): CommonUseForDashboardRootActiivty {
        // Tapping the add tile queues an intent from main, which is then built explicitly as an
        // activity.
        row(used(container), R.id.tv_app_name, "添加常用").performClick()
        return Robolectric.buildActivity(CommonUseForDashboardRootActiivty::class.java, shadowOf(main).nextStartedActivity).setup().get()
            .also { settle() }
    }

    @Test
    fun manageFrequentlyUsedApps() {
        val container = openDashboard("13800000003", "carol123")
        // Long-press popup: add from the tree, remove from my apps.
        popup(list(tree(container, "HR services"), R.id.recycler_apps), "Payslips")
        assertEquals("添加成功", toast())
        // The popup add appends the new app's id, 201, after the existing 101 and 102.
        assertEquals(listOf(101, 102, 201), myApps())
        assertEquals(listOf("Approvals", "Attendance", "Payslips", "添加常用"), names(used(container), R.id.tv_app_name))
        popup(used(container), "Attendance")
        assertEquals("移除成功", toast())
        assertEquals(listOf(101, 201), myApps())

        // The "添加常用" tile opens the frequently-used screen: pinyin search, add.
        val root = openCommonUse(container)
        // The screen shown is the first child fragment of the nav host, so it changes after
        // navigating to the settings.
        fun current(): Fragment = (root.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).childFragmentManager.fragments.first()
        val common = current().requireView()
        val search = common.findViewById<EditText>(R.id.et_search)
        search.setText("zzz")   // nothing matches: the empty result
        settle()
        // A search with no match leaves the adapter's data empty.
        assertTrue((common.findViewById<RecyclerView>(R.id.rv_search).adapter as CommonUseAppAdapter).data.isEmpty())
        search.setText("meet")
        settle()
        val results = list(common, R.id.rv_search)
        assertEquals(listOf("Meeting Rooms"), names(results, R.id.name))
        row(results, R.id.name, "Meeting Rooms").findViewById<View>(R.id.bt).performClick()
        settle()
        // Adding from the search appends 103 to the end of the saved list.
        assertEquals(listOf(101, 201, 103), myApps())
        assertEquals("已添加", row(list(common, R.id.rv_search), R.id.name, "Meeting Rooms").findViewById<TextView>(R.id.bt).text.toString())

        // Settings: drag the last app to the top, leave, confirm saving.
        common.findViewById<View>(R.id.tv_setting).performClick()
        settle()
        val setting = current().requireView()
        val rows = list(setting, R.id.rv_common_use)
        val adapter = rows.adapter as CommonUseAppAdapter
        val drag = adapter.draggableModule
        // Drags the item at position 2 to 0 through two adjacent moves, so the saved order [101,
        // 201, 103] becomes [103, 101, 201].
        drag.onItemDragStart(rows.findViewHolderForAdapterPosition(2)!!)
        drag.onItemDragMoving(rows.findViewHolderForAdapterPosition(2)!!, rows.findViewHolderForAdapterPosition(1)!!)
        drag.onItemDragMoving(rows.findViewHolderForAdapterPosition(1)!!, rows.findViewHolderForAdapterPosition(0)!!)
        drag.onItemDragEnd(rows.findViewHolderForAdapterPosition(0)!!)
        // Leaving the settings screen with unsaved changes opens a dialog, and its Confirm saves
        // the new order.
        root.onBackPressedDispatcher.onBackPressed()
        settle()
        rootViews().last().findViewById<View>(R.id.bt_confirm).performClick()
        settle()
        assertEquals(listOf(103, 101, 201), myApps())
    }

    @Test
    fun addFromTheTreeBeforeAnySearch() {
        val root = openCommonUse(openDashboard("13800000004", "dave123"))
        val common = (root.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).childFragmentManager.fragments.first().requireView()
        // The tree here lies in the common-use screen's own container, not the dashboard's.
        val hr = tree(common.findViewById(R.id.ll_container), "HR services")
        // The app's main thread hands an uncaught exception to the default handler, which would end the app.
        var crash: Throwable? = null
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // A throw raised by the click on the main thread is recorded here instead of reaching the
        // default handler.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        try {
            row(list(hr, R.id.recycler_apps), R.id.name, "Training").findViewById<View>(R.id.bt).performClick()
            settle()
        } finally {
            // Put back in finally, so later tests run with the earlier handler.
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        assertNull(crash)
        // The add from the tree appends 202 for the fourth seeded user.
        assertEquals(listOf(101, 102, 202), myApps("100000004"))
    }
}
