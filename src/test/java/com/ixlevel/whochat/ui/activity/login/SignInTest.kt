/*
 * Runs the login flow end to end in Robolectric. openLogin sets up IMCenter and builds
 * LoginActivity, enterPhone moves to the code page, and sign-in is finished either with an SMS
 * code fetched from the server's stub endpoint or through the password page. Each test checks that
 * LoginActivity started MainActivity and finished, and that UserInfo holds the expected uid and a
 * token. The socket test also gives bindService a real MySocketService binder, then reads server
 * and looper state by reflection to check that the socket registered and that heartbeat pings are
 * not doubled.
 */
package com.ixlevel.whochat.ui.activity.login

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Message
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imlib.service.MySocketService
import com.ixlevel.whochat.imlib.socket.WebsocketWorker
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.main.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Signing in through the login screens against the stand-in server. */
@RunWith(AppTestRunner::class)
class SignInTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The !! fails at once if the runner did not set whochat.server.
     */
    private val base: String get() = System.getProperty("whochat.server")!!

    /** What the splash does once consent is stored and nobody is logged in: IM SDK set up, then the login screen. */
    private fun openLogin(): Activity {
        IMCenter.init(app.applicationContext)
        return Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
            .also { settle(20) }
    }

    /** Phone page: type the phone, tick the policy, Next; settles on the code page. */
    private fun enterPhone(login: Activity, phone: String) {
        login.findViewById<EditText>(R.id.et_phone).setText(phone)
        // Next is checked to be enabled by the phone text alone, before the policy box is ticked.
        assertTrue(login.findViewById<TextView>(R.id.tv_next).isEnabled)
        login.findViewById<android.view.View>(R.id.iv_policy_status).performClick()
        login.findViewById<TextView>(R.id.tv_next).performClick()
        settle()
        assertNotNull("code page shown", login.findViewById(R.id.et_code))
    }

    private fun smsCode(phone: String): String {
        // Reads the code that the server recorded for this phone from its stub endpoint, in place
        // of a real SMS.
        val conn = URL("$base/stub/sms?phone=$phone").openConnection() as HttpURLConnection
        assertEquals(200, conn.responseCode)
        return JSONObject(conn.inputStream.bufferedReader().readText()).getString("code")
    }

    private fun mainStarted(login: Activity): Intent {
        // nextStartedActivity removes the intent it returns, so each started activity is seen
        // once, and null means nothing was started.
        val next = shadowOf(login).nextStartedActivity
        assertNotNull("an activity was started", next)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(login.isFinishing)
        return next
    }

    /** Password page reached from the code page's "密码登录" link. */
    private fun toPasswordPage(login: Activity) {
        val link = login.findViewById<TextView>(R.id.tv_pwd_login)
        val text = link.text as Spanned
        // The password link is a ClickableSpan inside the text, so the last span's onClick is
        // called directly instead of clicking the TextView.
        text.getSpans(0, text.length, ClickableSpan::class.java).last().onClick(link)
        settle(20)
        assertNotNull("password page shown", login.findViewById(R.id.et_pwd))
    }

    private fun signInWithPassword(login: Activity, pwd: String) {
        login.findViewById<EditText>(R.id.et_pwd).setText(pwd)
        login.findViewById<TextView>(R.id.tv_login).performClick()
        settle()
    }

    @Test
    fun signInWithSmsCode() {
        val login = openLogin()
        enterPhone(login, "13800000001")
        val code = smsCode("13800000001")
        // No button is pressed after the code: typing it is enough, and the settle lets sign-in
        // finish.
        login.findViewById<EditText>(R.id.et_code).setText(code)
        settle()
        mainStarted(login)
        assertEquals("100000001", UserInfo.getInstance().getUid())
        assertTrue(UserInfo.getInstance().getToken().isNotEmpty())
    }

    @Test
    fun signInWithPassword() {
        val login = openLogin()
        enterPhone(login, "13800000002")
        toPasswordPage(login)
        // A wrong password must show the server's message and start nothing. The same page is then
        // reused to sign in with the right password.
        signInWithPassword(login, "wrong-password")
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(login).nextStartedActivity)
        signInWithPassword(login, "bob123")
        mainStarted(login)
        assertEquals("100000002", UserInfo.getInstance().getUid())
        assertTrue(UserInfo.getInstance().getToken().isNotEmpty())
    }

    @Test
    fun mainWithTabsAndChatSocket() {
        val login = openLogin()
        // Robolectric does not create bound services: hand bindService the real service's binder.
        val serviceIntent = Intent(app, MySocketService::class.java)
        val service = Robolectric.buildService(MySocketService::class.java, serviceIntent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MySocketService::class.java), service.onBind(serviceIntent))
        enterPhone(login, "13800000003")
        toPasswordPage(login)
        signInWithPassword(login, "carol123")
        // MainActivity is built from the intent the login started, so it gets the same extras.
        val main = Robolectric.buildActivity(MainActivity::class.java, mainStarted(login)).setup().get()
        settle()
        val tabs = main.findViewById<TabLayout>(R.id.home_tab)
        assertEquals(5, tabs.tabCount)
        assertEquals(app.getString(R.string.main_tab_message),
            tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tab_label).text.toString())
        // The chat socket registered: the stand-in server holds a registered connection of carol.
        var online = false
        // Polls up to 50 times, settling 5 each time, until the server lists the signed-in uid
        // among its connections.
        repeat(50) { if (!online) { online = "100000003" in serverSocketUids(); if (!online) settle(5) } }
        assertTrue("carol's chat socket registered on the server", online)
        // A network change probes the socket with a PING; its PONG leaves one heartbeat PING pending, not a second.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Each registered network callback is told the capabilities of the active network changed,
        // which makes the socket send its probe PING.
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, ShadowNetworkCapabilities.newInstance()) }
        settle(20)
        // Gets the socket client's handler by the field names socketClient and socketHandler.
        val handler = ReflectionHelpers.getField<Handler>(ReflectionHelpers.getField<Any>(service, "socketClient"), "socketHandler")
        // Holds the queue lock while it walks the looper's pending messages from mMessages along
        // next, counting PING messages aimed at that handler.
        val pings = synchronized(handler.looper.queue) {
            generateSequence(ReflectionHelpers.getField<Message?>(handler.looper.queue, "mMessages")) { ReflectionHelpers.getField(it, "next") }
                .count { it.target === handler && it.what == WebsocketWorker.PING }
        }
        // Exactly one pending PING means the probe's PONG did not schedule a second heartbeat.
        assertEquals(1, pings)
    }

    /** Uids of the registered chat sockets, read from the server the runner started (outside the sandbox). */
    private fun serverSocketUids(): List<String?> {
        // Both classes are loaded through the system class loader, so the companion and server are
        // the objects the runner created outside the sandbox, not new copies in Robolectric's
        // loader.
        val runner = ClassLoader.getSystemClassLoader().loadClass(AppTestRunner::class.java.name + "\$Companion")
        val outer = ClassLoader.getSystemClassLoader().loadClass(AppTestRunner::class.java.name)
        val companion = outer.getField("Companion").get(null)
        val server = runner.getMethod("getServer").invoke(companion)
        val hub = server.javaClass.getDeclaredField("hub").apply { isAccessible = true }.get(server)
        // hub.conns maps connections; each value carries a nullable uid field, which is read by
        // reflection.
        val conns = hub.javaClass.getDeclaredField("conns").apply { isAccessible = true }.get(hub) as Map<*, *>
        return conns.values.map { c -> c!!.javaClass.getDeclaredField("uid").apply { isAccessible = true }.get(c) as String? }
    }
}
