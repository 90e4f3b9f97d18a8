package com.ixlevel.whochat

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imlib.service.MySocketService
import com.ixlevel.whochat.ui.activity.login.LoginActivity
import com.ixlevel.whochat.ui.activity.main.MainActivity
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared by the job tests: a seeded user signed in through the app's own login screens, up to MainActivity. */
object AppUser {
    private val app get() = RuntimeEnvironment.getApplication()
    private val services = mutableListOf<org.robolectric.android.controller.ServiceController<MySocketService>>()

    /** Closes the chat sockets of this test's services (AppTestRunner, after each test), as their destruction would. */
    @JvmStatic fun closeSockets() { services.forEach { it.destroy() }; services.clear() }

    /**
     * What a user does after the splash (SplashActivityTest covers the splash): the login screen, phone, policy,
     * Next, the code page's password link, the password; then the MainActivity the login starts, with its chat
     * socket registered on the stand-in server. Robolectric does not create bound services, so bindService is
     * handed the real MySocketService's binder.
     */
    fun signIn(phone: String, pwd: String): MainActivity {
        IMCenter.init(app.applicationContext)
        val serviceIntent = Intent(app, MySocketService::class.java)
        val service = Robolectric.buildService(MySocketService::class.java, serviceIntent).create().also { services += it }.get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MySocketService::class.java), service.onBind(serviceIntent))
        val login: Activity = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        settle(20)
        login.findViewById<EditText>(R.id.et_phone).setText(phone)
        login.findViewById<View>(R.id.iv_policy_status).performClick()
        login.findViewById<TextView>(R.id.tv_next).performClick()
        settle()
        if (login.findViewById<View>(R.id.et_pwd) == null) {
            val link = login.findViewById<TextView>(R.id.tv_pwd_login)
            val text = link.text as Spanned
            text.getSpans(0, text.length, ClickableSpan::class.java).last().onClick(link)
            settle(20)
        }
        login.findViewById<EditText>(R.id.et_pwd).setText(pwd)
        login.findViewById<TextView>(R.id.tv_login).performClick()
        settle()
        val next = shadowOf(login).nextStartedActivity
        assertNotNull("signed in as $phone", next)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        settle()
        val uid = com.ixlevel.whochat.store.UserInfo.getInstance().getUid()
        var online = false
        repeat(50) { if (!online) { online = uid in serverSocketUids(); if (!online) settle(5) } }
        assertTrue("chat socket of $uid registered", online)
        return main
    }

    /** Uids of the chat sockets registered on the server the runner started (it lives outside the sandbox). */
    fun serverSocketUids(): List<String?> {
        val hub = serverField("hub")
        val conns = hub.javaClass.getDeclaredField("conns").apply { isAccessible = true }.get(hub) as Map<*, *>
        return conns.values.map { c -> c!!.javaClass.getDeclaredField("uid").apply { isAccessible = true }.get(c) as String? }
    }

    /** A field of the running StubServer (store, hub, objects ...), read across the sandbox's class loader. */
    fun serverField(name: String): Any {
        val outer = ClassLoader.getSystemClassLoader().loadClass(AppTestRunner::class.java.name)
        val companion = outer.getField("Companion").get(null)
        val server = companion.javaClass.getMethod("getServer").invoke(companion)
        return server.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(server)
    }

    /** A new user registered over HTTP with an SMS code, for jobs that change or end an account. */
    fun register(pwd: String): String {
        val phone = "137" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        val base = System.getProperty("whochat.server")!!
        fun post(path: String, body: JSONObject) = OkHttpClient().newCall(Request.Builder().url("$base/$path")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()
        post("api/uc/user/send/code", JSONObject().put("phone", phone).put("type", 0))
        val sms = JSONObject(java.net.URL("$base/stub/sms?phone=$phone").readText())
        val reply = post("api/uc/user/register/verify", JSONObject().put("phone", phone).put("code", sms.getString("code"))
            .put("rid", sms.getLong("rid")).put("pwd", pwd).put("terminalType", 2))
        assertTrue(reply, JSONObject(reply).getInt("code") == 200)
        return phone
    }

    /** The activity last started (asserted to be cls), created and resumed as Android would. */
    fun <T : Activity> next(cls: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertTrue("started $cls, got $intent", intent?.component?.className == cls.name)
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle(20) }
    }

    /** Taps the main screen's Mine tab. */
    fun mineTab(main: MainActivity) {
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.home_tab).getTabAt(4)!!.view.performClick()
        settle(20)
    }
}

/** A second seeded user: a plain chat-socket client speaking the socket's frames (register, chat, receive). */
class Peer(phone: String, pwd: String) {
    private val http = OkHttpClient()
    private val base = System.getProperty("whochat.server")!!
    val frames = LinkedBlockingQueue<JSONObject>()
    val login: JSONObject
    val uid: String
    private val socket: WebSocket

    init {
        val body = JSONObject().put("phone", phone).put("pwd", pwd).put("terminalType", 2).toString()
        val response = http.newCall(Request.Builder().url("$base/api/uc/user/login")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute()
        login = JSONObject(response.body!!.string()).getJSONObject("data")
        uid = login.getString("uid")
        val registered = java.util.concurrent.CountDownLatch(1)
        socket = http.newWebSocket(Request.Builder().url(base.replace("http", "ws") + "/im").build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send(JSONObject().put("uuid", UUID.randomUUID().toString()).put("f", uid).put("rid", login.getLong("rid"))
                    .put("ikey", login.getString("ikey")).put("os", 2).put("msgType", 1).toString())
            }
            override fun onMessage(webSocket: WebSocket, text: String) {
                if (text == "PONG") return
                val frame = JSONObject(text)
                if (frame.optInt("msgType") == 5 && frame.optInt("code") == 80001) registered.countDown() else frames.add(frame)
            }
        })
        assertTrue("peer $uid registered", registered.await(10, TimeUnit.SECONDS))
    }

    /** Sends a chat frame to uid or gid; returns its uuid. */
    fun send(to: String, message: String, cc: Int = 1, extra: JSONObject? = null): String {
        val uuid = UUID.randomUUID().toString()
        socket.send(JSONObject().put("uuid", uuid).put("f", uid).put("t", to).put("message", message).put("cc", cc)
            .put("rid", login.getLong("rid")).put("ikey", login.getString("ikey")).put("needAck", true)
            .put("timestamp", System.currentTimeMillis()).put("msgType", 2).apply { extra?.let { put("extra", it) } }.toString())
        return uuid
    }

    /** Sends a frame as it is (e.g. a call signal). */
    fun sendFrame(frame: JSONObject) { socket.send(frame.toString()) }

    /** The next frame received that matches, waiting on the app's main looper meanwhile. */
    fun await(match: (JSONObject) -> Boolean): JSONObject {
        repeat(100) {
            frames.firstOrNull(match)?.let { frames.remove(it); return it }
            settle(1)
        }
        throw AssertionError("peer $uid received no matching frame; got $frames")
    }

    fun close() { socket.close(1000, null) }
}
