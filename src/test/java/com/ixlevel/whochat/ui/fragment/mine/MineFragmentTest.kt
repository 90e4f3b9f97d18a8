/*
 * Signs in as the account with phone number 13800000003, opens the Mine tab, and checks the name
 * and department texts exactly. It then clicks the profile row and the settings row in turn, and
 * after each click calls AppUser.next with the activity class it expects.
 */
package com.ixlevel.whochat.ui.fragment.mine

import android.widget.TextView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.R
import com.ixlevel.whochat.ui.activity.setting.SettingActivity
import com.ixlevel.whochat.ui.activity.user.UserInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The Mine tab shows my name and department path, and leads to my profile and settings. */
@RunWith(AppTestRunner::class)
class MineFragmentTest {
    @Test
    fun mineTabShowsNameAndDepartment() {
        val main = AppUser.signIn("13800000003", "carol123")
        AppUser.mineTab(main)
        assertEquals("Carol Wang", main.findViewById<TextView>(R.id.tv_name).text.toString())
        // The comparison is exact, so the slash separators and the company-first order must match.
        assertEquals("Example Co./Engineering/Mobile", main.findViewById<TextView>(R.id.tv_identify).text.toString())

        main.findViewById<android.view.View>(R.id.ctl_user).performClick()
        AppUser.next(UserInfoActivity::class.java)
        // This row is looked up on main again after the profile step, so main's views must still
        // be reachable.
        main.findViewById<android.view.View>(R.id.ll_set).performClick()
        AppUser.next(SettingActivity::class.java)
    }
}
