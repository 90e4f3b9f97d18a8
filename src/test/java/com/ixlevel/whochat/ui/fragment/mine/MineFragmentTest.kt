package com.ixlevel.whochat.ui.fragment.mine

import android.widget.TextView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.widget.view.AvatarView
import com.ixlevel.whochat.ui.activity.setting.SettingActivity
import com.ixlevel.whochat.ui.activity.user.UserInfoActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J48: the Mine tab shows my name, avatar and department path, and leads to my profile and settings. */
@RunWith(AppTestRunner::class)
class MineFragmentTest {
    @Test
    fun j48_mineTabShowsNameAvatarAndDepartment() {
        val main = AppUser.signIn("13800000003", "carol123")
        AppUser.mineTab(main)
        assertEquals("Carol Wang", main.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("Example Co./Engineering/Mobile", main.findViewById<TextView>(R.id.tv_identify).text.toString())
        val avatar = main.findViewById<AvatarView>(R.id.iv_head)
        val field = AvatarView::class.java.getDeclaredField("avatarBitmaps").apply { isAccessible = true }
        repeat(50) { if (field.get(avatar) == null) settle(5) }
        val shown = field.get(avatar) as List<*>
        val path = (shown.single() as AvatarView.AvatarLoadInfo).path
        assertTrue("avatar downloaded: $path", path != null && File(path).length() > 0)

        main.findViewById<android.view.View>(R.id.ctl_user).performClick()
        AppUser.next(UserInfoActivity::class.java)
        main.findViewById<android.view.View>(R.id.ll_set).performClick()
        AppUser.next(SettingActivity::class.java)
    }
}
