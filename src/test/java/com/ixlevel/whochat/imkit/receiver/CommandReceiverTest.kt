/*
 * Checks how CommandReceiver handles the frames it is given as JSON text. Two commands that must
 * be ignored are passed in directly. Then a second sign-in of the same user from another socket
 * must end the session. The outcome is read from UserInfo's token and from the activity the app
 * starts afterwards.
 */
package com.ixlevel.whochat.imkit.receiver

import android.content.Intent
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.Peer
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.splash.SplashActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Signed out when the same user signs in elsewhere (the COMMAND frame with a newer rid). */
@RunWith(AppTestRunner::class)
class CommandReceiverTest {
    @Test
    fun newerLoginElsewhereSignsOut() {
        AppUser.signIn("13800000004", "dave123")
        val rid = UserInfo.getInstance().getRid()
        // a command no newer than this login, or for other systems, is ignored
        val command = JSONObject().put("msgType", 7).put("rid", rid).put("extra", JSONObject().put("exclusiveOs", "1,2"))
        // This command's rid equals the current login's rid, so it is not newer than the login.
        CommandReceiver().onMesaageReceiverd(command.toString())
        // The second command has rid + 1 but a different exclusiveOs value; put replaces both keys
        // in the same object.
        CommandReceiver().onMesaageReceiverd(command.put("rid", rid + 1).put("extra", JSONObject().put("exclusiveOs", "3")).toString())
        assertTrue(UserInfo.getInstance().getToken().isNotEmpty())

        val elsewhere = Peer("13800000004", "dave123")
        var next: Intent? = null
        // Polls up to 50 times, settling between checks, until the app starts an activity; next
        // stays null if none starts.
        repeat(50) { if (next == null) { settle(2); next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity } }
        assertEquals(SplashActivity::class.java.name, next?.component?.className)
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so the splash screen replaces the whole task.
        assertTrue(next!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("", UserInfo.getInstance().getToken())
        elsewhere.close()
    }
}
