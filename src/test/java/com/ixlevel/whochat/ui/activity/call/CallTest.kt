/*
 * Runs voice and video calls between alice and a Peer over the chat socket, on a device set up
 * before each test. Peers send call signals as msgType 6 frames and await the app's replies. The
 * app's live call is read through Call.call and its callStatusChange. Helpers open the chat, pick
 * out the screens the app started and build them as Android would. waitFor polls with settle up to
 * 100 times, so each step waits on a state rather than on a fixed delay.
 */
package com.ixlevel.whochat.ui.activity.call

import com.ixlevel.whochat.imkit.chat.ChatUi
import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.Peer
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.chat.UserChatActivity
import com.ixlevel.whochat.network.websocket.message.data.IMsg
import com.ixlevel.whochat.store.UserInfo
import java.util.UUID
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/** Voice and video calls with a second seeded user, signalled over the chat socket. */
@RunWith(AppTestRunner::class)
class CallTest {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The device: camera and microphone allowed, one front camera, a mobile network with internet. */
    @Before
    fun device() {
        // All three permissions are granted before any call starts, so both outgoing and incoming
        // calls can open the microphone and camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(camera).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        // The device has only this one camera, under id "0", so the call screen's camera switch
        // finds no other camera.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", camera)
        network(true)
    }

    /**
     * With up false, the capabilities hold no transport and no internet, which the test later
     * expects the app to refuse with a toast.
     */
    private fun network(up: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            if (up) shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            if (up) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }

    /** A session description as the other side's WebRTC writes it: audio, video and a data channel. */
    private fun sdp(stream: String) = listOf("v=0", "o=- 7 1 IN IP4 127.0.0.1", "s=-", "t=0 0",
        "m=audio 9 UDP/TLS/RTP/SAVPF 111", "a=mid:0", "a=sendrecv", "a=msid:$stream a0",
        "m=video 9 UDP/TLS/RTP/SAVPF 96", "a=mid:1", "a=sendrecv", "a=msid:$stream v0",
        "m=application 9 UDP/DTLS/SCTP webrtc-datachannel", "a=mid:2").joinToString("\r\n", postfix = "\r\n")

    /**
     * Builds the call frame every peer sends: room id, call type and signal type go at the top
     * level. For offers and answers, extra holds the sdp and its type. A call without sdp, such as
     * cancel, carries an empty extra.
     */
    private fun Peer.signal(to: String, signalType: String, callType: String, roomId: String, sdp: String? = null) =
        sendFrame(JSONObject().put("uuid", UUID.randomUUID().toString()).put("f", uid).put("t", to).put("needAck", true)
            .put("msgType", 6).put("unit", "mesh").put("callType", callType).put("signalType", signalType).put("roomId", roomId)
            .put("extra", JSONObject().apply { sdp?.let { put("sdp", it).put("type", if (signalType == "offer") "offer" else "answer") } }))

    /**
     * Blocks until the peer receives a call frame with this signalType, and returns that frame.
     */
    private fun Peer.awaitSignal(signalType: String) = await { it.optInt("msgType") == 6 && it.optString("signalType") == signalType }


    /**
     * Flattens the view tree depth-first, each view before its children, so nested views can be
     * filtered by id.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the on-screen text (topmost window first), or the nearest clickable view holding it. */
    private fun tapText(text: String) = ChatUi.tap(text)

    /**
     * Checks done up to 100 times, with settle(1) after each miss; if it never holds, throws an
     * AssertionError naming what.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(100) { if (done()) return; settle(1) }
        throw AssertionError(what)
    }

    /** The 1:1 chat with uid as the contact page opens it; the toolbar's video icon, then item of the bottom list. */
    private fun callFromChat(main: Activity, uid: String, item: String) {
        // The session id is built from the signed-in uid and the callee's uid, as the contact page
        // builds it.
        UserChatActivity.startChatActivity(main, uid, IMsg.generateChatSessionId(UserInfo.getUid(), uid))
        val chat = started(UserChatActivity::class.java)
        settle(10)
        // The toolbar's func frame holds one group; its last child is the icon that opens the call
        // menu.
        val funcs = chat.findViewById<ViewGroup>(R.id.fl_bar_func).getChildAt(0) as ViewGroup
        funcs.getChildAt(funcs.childCount - 1).performClick()
        settle(5)
        tapText(item)
    }

    /** The screen of class cls the app started (other started screens skipped), created as Android would. */
    private fun <T : Activity> started(cls: Class<T>): T {
        var intent: Intent? = null
        waitFor("${cls.simpleName} started") {
            // Drains started intents until one for cls appears; intents for other screens are
            // consumed and dropped.
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            intent != null
        }
        // setup runs create, start and resume, then settle lets the screen's startup work finish
        // before it is used.
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle(10) }
    }

    private fun startedCall() = started(CallActivity::class.java)

    @Test
    fun videoCallFromChatIsAnsweredThenHungUp() {
        val main = AppUser.signIn("13800000001", "alice123")
        val me = UserInfo.getUid()
        val bob = Peer("13800000002", "bob123")
        callFromChat(main, bob.uid, "视频通话")
        val call = startedCall()
        val offer = bob.awaitSignal("offer")
        // For an outgoing call, alice's own uid is both the sender and the room id.
        assertEquals(listOf("video-offer", me, me), listOf(offer.getString("callType"), offer.getString("f"), offer.getString("roomId")))
        assertTrue(offer.getJSONObject("extra").getString("sdp").contains("m=video"))
        assertEquals("正在等待对方接听…", call.findViewById<TextView>(R.id.tv_call_hint).text.toString())

        // Bob answers with his own sdp into alice's room, which is named by her uid.
        bob.signal(me, "answer", "video-answer", me, sdp("bob"))
        val candidate = bob.awaitSignal("candidate")
        assertEquals("video-offer", candidate.getString("callType"))
        // The candidate alice sends is a host candidate and still carries the offer's call type.
        assertTrue(candidate.getJSONObject("extra").getString("candidate").contains("typ host"))
        // Connected means the status has reached Speaking. After that, the calling controls give
        // way to the in-call feature bar and the room title names bob.
        waitFor("call connected") { Call.call?.callStatusChange?.value == CallRoom.CallStatus.Speaking }
        assertEquals(View.VISIBLE, call.findViewById<View>(R.id.ctl_feature).visibility)
        assertEquals(View.GONE, call.findViewById<View>(R.id.ll_calling_func).visibility)
        assertEquals("与Bob Li的通话", call.findViewById<TextView>(R.id.tv_room_title).text.toString())
        assertTrue(call.findViewById<TextView>(R.id.tv_room_time).text.isNotEmpty())

        // Closing must send bob a cancel, clear Call.call and finish the screen.
        call.findViewById<View>(R.id.tv_close).performClick()
        assertEquals("video-offer", bob.awaitSignal("cancel").getString("callType"))
        assertNull(Call.call)
        assertTrue(call.isFinishing)
        bob.close()
    }

    /** Placing a call: without a network the call is not placed; a callee that is offline ends the call at once. */
    @Test
    fun callRefusedWithoutNetworkOrCallee() {
        val main = AppUser.signIn("13800000001", "alice123")
        // With the network down, dialling must show a toast. The call screen must never start and
        // no call object may remain.
        network(false)
        callFromChat(main, "100000002", "语音通话")
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast())
        // Drains every started intent; none of them may be for the call screen.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == CallActivity::class.java.name })
        assertNull(Call.call)

        network(true)
        // 100000003 has no Peer connected, so the call is ended by the server's cancel and the
        // screen finishes.
        callFromChat(main, "100000003", "语音通话")
        val call = startedCall()
        waitFor("call ended by the server's cancel") { Call.call == null }
        assertTrue(call.isFinishing)
    }

    @Test
    fun incomingAudioCallAcceptedFromNotification() {
        AppUser.signIn("13800000001", "alice123")
        val me = UserInfo.getUid()
        val bob = Peer("13800000002", "bob123")
        // The offer's room id is bob's uid, since bob places this call.
        bob.signal(me, "offer", "audio-offer", bob.uid, sdp("bob"))
        val nm = app.getSystemService(NotificationManager::class.java)
        // Polls until the call notification appears under id 110; it must sit on the processCall
        // channel.
        waitFor("call notification") { shadowOf(nm).getNotification(110) != null }
        assertEquals("processCall", shadowOf(nm).getNotification(110).channelId)
        assertEquals(bob.uid, Call.call!!.roomInfo!!.t)

        // Sends the accept PendingIntent just as a tap on the notification's button would; the
        // call screen then starts and alice answers.
        notificationButton("accept").send()
        settle(5)
        val call = startedCall()
        val answer = bob.awaitSignal("answer")
        // Alice's answer keeps bob's uid as the room id, and its callType becomes audio-answer.
        assertEquals(listOf("audio-answer", me, bob.uid), listOf(answer.getString("callType"), answer.getString("f"), answer.getString("roomId")))
        assertTrue(answer.getJSONObject("extra").getString("sdp").contains("m=audio"))
        assertEquals("audio-answer", bob.awaitSignal("candidate").getString("callType"))
        // Once the call is accepted, the notification is gone.
        assertNull(shadowOf(nm).getNotification(110))
        waitFor("call connected") { Call.call?.callStatusChange?.value == CallRoom.CallStatus.Speaking }

        // A cancel from bob ends the call on alice's side and finishes her screen.
        bob.signal(me, "cancel", "audio-offer", bob.uid)
        waitFor("call ended by bob") { Call.call == null }
        assertTrue(call.isFinishing)
        bob.close()
    }

    /**
     * An incoming call's other ways out: an offer older than 5 minutes (as the socket hands it on) rings nothing; a call refused
     * from the notification, and, with notifications off, on the call screen itself.
     */
    @Test
    fun incomingCallIgnoredOrRefused() {
        AppUser.signIn("13800000001", "alice123")
        val me = UserInfo.getUid()
        val bob = Peer("13800000002", "bob123")
        val nm = app.getSystemService(NotificationManager::class.java)
        // The offer is handed straight to the call handler, with a timestamp 6 minutes back, past
        // the 5-minute limit. So neither a call nor a notification may appear.
        IMCenter.instance.callHandler.handleReceiveMessage(JSONObject().put("f", bob.uid).put("t", me).put("msgType", 6)
            .put("callType", "audio-offer").put("signalType", "offer").put("roomId", bob.uid)
            .put("timestamp", System.currentTimeMillis() - 6 * 60 * 1000).put("extra", JSONObject().put("sdp", sdp("bob"))).toString(), app)
        settle(10)
        assertNull(Call.call)
        assertNull(shadowOf(nm).getNotification(110))

        // A fresh video offer over the socket rings the notification again.
        bob.signal(me, "offer", "video-offer", bob.uid, sdp("bob"))
        waitFor("call notification") { shadowOf(nm).getNotification(110) != null }
        // Refusing from the notification must send bob a cancel and clear both the call and the
        // notification.
        notificationButton("cancel").send()
        settle(5)
        assertEquals("video-offer", bob.awaitSignal("cancel").getString("callType"))
        assertNull(Call.call)
        assertNull(shadowOf(nm).getNotification(110))

        // With notifications disabled, the next offer opens the call screen directly with the
        // incoming-video hint.
        shadowOf(nm).setNotificationsEnabled(false)
        bob.signal(me, "offer", "video-offer", bob.uid, sdp("bob"))
        val call = startedCall()
        assertEquals("邀请你进行视频通话…", call.findViewById<TextView>(R.id.tv_call_hint).text.toString())
        call.findViewById<View>(R.id.iv_refuse).performClick()
        assertEquals("video-offer", bob.awaitSignal("cancel").getString("callType"))
        assertNull(Call.call)
        bob.close()
    }

    /** The PendingIntent behind a button of the call notification (CallBuilder: accept or cancel). */
    private fun notificationButton(action: String) = PendingIntent.getBroadcast(app, 0,
        Intent("${app.packageName}.callreceiver.action.$action"), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)!!

    @Test
    fun inCallControlsAndFloatingWindow() {
        val main = AppUser.signIn("13800000001", "alice123")
        val me = UserInfo.getUid()
        val bob = Peer("13800000002", "bob123")
        callFromChat(main, bob.uid, "语音通话")
        val call = startedCall()
        bob.awaitSignal("offer")
        bob.signal(me, "answer", "audio-answer", me, sdp("bob"))
        waitFor("call connected") { Call.call?.callStatusChange?.value == CallRoom.CallStatus.Speaking }
        // The local stream's first audio and video tracks show what each control turns on or off.
        val local = Call.call!!.mediaCapture!!.localMediaStream!!

        // the mic button turns the microphone off, then on again
        call.findViewById<View>(R.id.iv_voice_mute).performClick()
        assertEquals(false, local.audioTracks[0].enabled())
        call.findViewById<View>(R.id.iv_voice_mute).performClick()
        assertEquals(true, local.audioTracks[0].enabled())
        // ll_calling_feature_audio turns the same microphone track off.
        call.findViewById<View>(R.id.ll_calling_feature_audio).performClick()
        assertEquals(false, local.audioTracks[0].enabled())
        call.findViewById<View>(R.id.ll_calling_feature_video).performClick()
        assertEquals(true, local.videoTracks[0].enabled())
        // the local tile's camera switch: this device has no other camera
        call.findViewById<ViewGroup>(R.id.skin_layout).let { views(it) }.filter { it.id == R.id.iv_switch_camera }
            .first { it.visibility == View.VISIBLE }.performClick()
        // Only the visible iv_switch_camera inside skin_layout is tapped. With the single front
        // camera from device(), the toast says no other camera is available.
        assertEquals("暂无其余可用摄像头", ShadowToast.getTextOfLatestToast())

        call.findViewById<View>(R.id.ll_calling_feature_device).performClick()
        settle(5)
        // The device button opens a list; choosing the 听筒 entry puts the same label on the device
        // control.
        tapText("听筒")
        assertEquals("听筒", call.findViewById<TextView>(R.id.tv_calling_feature_device).text.toString())

        // minimise without the overlay permission: the settings page is opened instead
        ShadowSettings.setCanDrawOverlays(false)
        call.findViewById<View>(R.id.iv_float).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(call).nextStartedActivity.action)
        ShadowSettings.setCanDrawOverlays(true)
        val floatIntent = Intent(app, FloatVideoWindowService::class.java)
        val service = Robolectric.buildService(FloatVideoWindowService::class.java, floatIntent).create().get()
        // Binds this component to the built service's binder, so a bindService for
        // FloatVideoWindowService reaches this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, FloatVideoWindowService::class.java), service.onBind(floatIntent))
        call.findViewById<View>(R.id.iv_float).performClick()
        settle(5)
        // In the floating window of a connected call, the duration is shown and the accept row is
        // hidden.
        assertEquals(View.VISIBLE, service.binding!!.tvDuration.visibility)
        assertEquals(View.GONE, service.binding!!.llAccept.visibility)

        // Hanging up after minimising still sends bob a cancel, typed audio-offer as alice placed
        // it, and clears Call.call.
        call.findViewById<View>(R.id.tv_close).performClick()
        assertEquals("audio-offer", bob.awaitSignal("cancel").getString("callType"))
        assertNull(Call.call)
        bob.close()
    }
}
