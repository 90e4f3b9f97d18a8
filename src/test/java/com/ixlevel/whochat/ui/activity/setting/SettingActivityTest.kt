/*
 * Drives the settings screens end to end: each test signs a seeded or newly registered user in,
 * goes Mine tab › Settings through the settings helper, taps real views and checks the activities
 * started, the toasts and the server's state. signedOut holds the effect that sign-out and account
 * deletion share: a splash started in a cleared task and an empty stored token. A settle call
 * follows each tap that sets off network or main-looper work, so the assertions after it read
 * settled state.
 */
package com.ixlevel.whochat.ui.activity.setting

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.base.WebViewActivity
import com.ixlevel.whochat.ui.activity.login.LoginActivity
import com.ixlevel.whochat.ui.activity.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Signing out, deleting the account, and the settings' privacy documents and feedback. */
@RunWith(AppTestRunner::class)
class SettingActivityTest {
    /**
     * A getter rather than a stored value, so each access reads the application of the test that
     * is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The latest toast's text (the app's ToastUtils shows it in a view of its own). */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        ?: ShadowToast.getTextOfLatestToast()

    /** Signs in, then Mine tab › Settings. */
    private fun settings(phone: String, pwd: String): SettingActivity {
        val main = AppUser.signIn(phone, pwd)
        AppUser.mineTab(main)
        main.findViewById<View>(R.id.ll_set).performClick()
        return AppUser.next(SettingActivity::class.java)
    }

    /** The splash the sign-out started, in a new task, with nobody signed in. */
    private fun signedOut(): Intent {
        // Reading nextStartedActivity removes the intent from the shadow's queue, so this helper
        // can consume a given sign-out's splash only once.
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        // The clear-task flag means the splash starts in a new task that replaces the old one,
        // which still holds the signed-in screens.
        assertTrue(splash.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Sign-out leaves the stored token as an empty string, not null.
        assertEquals("", UserInfo.getInstance().getToken())
        return splash
    }

    @Test
    fun signOutGoesBackToSplash() {
        val setting = settings("13800000003", "carol123")
        setting.findViewById<View>(R.id.tv_login_out).performClick()
        signedOut()
        // A longer settle gives the chat socket time to close on the server before the server's
        // list of connected uids is read.
        settle(20)
        assertFalse("carol's chat socket closed", "100000003" in AppUser.serverSocketUids())
    }

    @Test
    fun deleteAccountAfterConfirmThenItCannotSignIn() {
        // A freshly registered account is deleted, so the seeded users that other tests sign in
        // with stay intact.
        val phone = AppUser.register("erase123")
        val setting = settings(phone, "erase123")
        setting.findViewById<View>(R.id.ll_account_safe).performClick()
        val safe = AppUser.next(AccountSafeActivity::class.java)
        safe.findViewById<View>(R.id.ll_delete_account).performClick()
        // Cancel has to dismiss the dialog and do nothing else; the null check below shows that no
        // splash was started.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bt_cancel).performClick() // changed their mind
        settle(10)
        assertNull(shadowOf(app).nextStartedActivity)
        // The delete row is tapped again because cancelling closed the first dialog.
        safe.findViewById<View>(R.id.ll_delete_account).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bt_confirm).performClick()
        settle()
        assertEquals("注销成功", toast())
        signedOut()
        // The login screen is built directly, because the splash intent above is only inspected
        // and never launched.
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        settle(20)
        login.findViewById<EditText>(R.id.et_phone).setText(phone)
        // The policy status icon is toggled before Next, so the login request is actually sent for
        // the deleted number.
        login.findViewById<View>(R.id.iv_policy_status).performClick()
        login.findViewById<View>(R.id.tv_next).performClick()
        settle()
        assertEquals("您的账号已注销或属于外部人员，无法登录，请联系您所属组织管理员。", toast())
        // No code field was inflated, so the refused login never reached the verification step.
        assertNull(login.findViewById(R.id.et_code))
    }

    @Test
    fun privacyDocumentsAndFeedback() {
        val setting = settings("13800000002", "bob123")
        // In Settings this row opens PrivateActivity; inside PrivateActivity a row with the same
        // id opens the privacy-policy document, as the loop below shows.
        setting.findViewById<View>(R.id.ll_private).performClick()
        val private = AppUser.next(PrivateActivity::class.java)
        // Each pair maps a row on the privacy screen to the path segment of the document its
        // WebViewActivity must load.
        for ((row, doc) in listOf(R.id.ll_personal_info to "privacy-checklist", R.id.ll_third_party to "sdk",
            R.id.ll_app_permission to "app-permissions", R.id.ll_private to "privacy-policy", R.id.ll_user_service to "user-agreement")) {
            private.findViewById<View>(row).performClick()
            val web = AppUser.next(WebViewActivity::class.java)
            assertEquals("https://docs.example/doc/$doc", shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
            // Only the privacy-policy page has its toolbar title checked.
            if (doc == "privacy-policy") assertEquals("隐私政策", web.findViewById<TextView>(R.id.tv_bar_title).text.toString())
        }

        setting.findViewById<View>(R.id.ll_feedback).performClick()
        val feedback = AppUser.next(FeedbackActivity::class.java)
        // Submitting with an empty field must show the prompt toast and leave the screen open.
        feedback.findViewById<View>(R.id.tv_next).performClick()
        assertEquals("请填写反馈内容", toast())
        assertFalse(feedback.isFinishing)
        feedback.findViewById<EditText>(R.id.et).setText("Search in contacts is slow")
        feedback.findViewById<View>(R.id.tv_next).performClick()
        // The submission goes through the network, so the success toast and finish are checked
        // only after settling.
        settle(15)
        assertEquals("提交成功", toast())
        assertTrue(feedback.isFinishing)
    }
}
