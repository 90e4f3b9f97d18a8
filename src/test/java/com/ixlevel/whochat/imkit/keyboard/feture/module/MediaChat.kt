package com.ixlevel.whochat.imkit.keyboard.feture.module

import android.view.View
import android.view.ViewGroup
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.Peer
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.chat.UserChatActivity
import com.ixlevel.whochat.network.oss.OSS
import com.ixlevel.whochat.network.websocket.message.data.IMsg
import com.ixlevel.whochat.repository.MainRepository
import com.ixlevel.whochat.store.IStorage
import org.koin.java.KoinJavaComponent
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Shared by the media tests: alice's chat with bob (a Peer), opened as a session row or contact's Message button opens it. */
object MediaChat {
    private var screen: ActivityController<UserChatActivity>? = null

    fun open(): Pair<UserChatActivity, Peer> {
        screen?.let { runCatching { it.pause().stop().destroy() } }
        // OSS.instance outlives the test that made it (here all tests share one process): it takes this test's Koin parts.
        listOf("sharedPreference" to IStorage::class.java, "mainRepository" to MainRepository::class.java).forEach { (name, type) ->
            OSS::class.java.getDeclaredField("$name\$delegate").apply { isAccessible = true }.set(OSS.instance, KoinJavaComponent.inject<Any>(type))
        }
        val main = AppUser.signIn("13800000001", "alice123")
        val bob = Peer("13800000002", "bob123")
        UserChatActivity.startChatActivity(main, IMsg.generateChatSessionId("100000001", "100000002"))
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        screen = Robolectric.buildActivity(UserChatActivity::class.java, intent).setup()
        settle()
        return screen!!.get() to bob
    }

    /** Ends the chat screen (its listeners sit on the IMCenter singleton, which outlives the test) and bob's socket. */
    fun close(bob: Peer) {
        screen?.pause()?.stop()?.destroy()
        screen = null
        settle(5)
        bob.close()
    }

    /** The first shown view under root of type T (a panel module inside the chat's panel frame). */
    fun <T : View> find(root: View, type: Class<T>): T? = when {
        type.isInstance(root) && root.isShown -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type) }
        else -> null
    }

    /** Waits for bob to receive alice's media frame of cc; checks its object in the stand-in's storage holds bytes. */
    fun received(bob: Peer, cc: Int, bytes: ByteArray): JSONObject {
        val frame = bob.await { it.optInt("cc") == cc }
        val extra = frame.getJSONObject("extra")
        assertEquals("100000001", frame.getString("f"))
        val store = AppUser.serverField("store").let { it.javaClass.getMethod("getObjects").invoke(it) }
        val obj = store.javaClass.getMethod("get", String::class.java, String::class.java)
            .invoke(store, extra.getString("bucket"), extra.getString("objectKey"))!!
        assertArrayEquals(bytes, obj.javaClass.getMethod("getBytes").invoke(obj) as ByteArray)
        return frame
    }
}
