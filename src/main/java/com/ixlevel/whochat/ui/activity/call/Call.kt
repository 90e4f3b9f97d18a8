/*
 * Runs one WebRTC call on top of the app's signalling messages. Companion functions parse incoming
 * offer, answer, ICE and cancel JSON and either build a new call through CallBuilder or forward
 * the data to the instance held in `call`, dropping it when that is null. An instance registers a
 * network callback when constructed, needs `attachActivity` and then `initFactory` before `start`,
 * which builds the peer connection and local media and, for the caller, creates the offer; the
 * callee answers later through `acceptCall`. `close` releases every part, emits HangUp on
 * `callStatusChange` and clears the companion's `call`.
 */
package com.ixlevel.whochat.ui.activity.call

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.ixlevel.whochat.constant.CallSignalType
import com.ixlevel.whochat.constant.CallType
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.socket.NetCallback
import com.ixlevel.whochat.startup.CallFloatManager
import com.ixlevel.whochat.store.UserInfo

import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONObject
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.PeerConnectionFactory
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule

class Call {
    var roomInfo: CallRoomInfo? = null
    /**
     * Created in `start` and released in `close`; until `start` runs, every `peerConnectProxy?.`
     * call here (answer, ICE, data channel) does nothing.
     */
    private var peerConnectProxy: RtcPeerConnectProxy? = null
    var mediaCapture: RtcMediaCapture? = null
    var activity: CallActivity? = null
    var remoteSdp: String? = null
    private var factory: PeerConnectionFactory? = null
    private var ringTimer: RingTimer? = null
    var eglBase: EglBase? = null
    /**
     * Decides whether `start` creates an offer and whether `onAnswerReceived` accepts an answer or
     * ends the call.
     */
    var isCaller = true
    private var netCallback: ConnectivityManager.NetworkCallback? = null
    var callRoom: CallRoom? = null

    // 通讯状态
    var callStatusChange: MutableStateFlow<CallRoom.CallStatus> =
        MutableStateFlow(CallRoom.CallStatus.Calling)

    private val speakingTimer = SpeakingTimer()
    var speakingDur = MutableStateFlow("")

    /**
     * Registers the network callback as soon as the object exists; `close` is the matching
     * unregister.
     */
    init {
        init()
    }

    fun attachActivity(context: CallActivity) {
        this.activity = context
        // Whenever the activity is destroyed, the peer is sent a Cancel and the call is closed.
        // The Cancel carries VideoOffer for video rooms and AudioOffer otherwise, including when
        // `roomInfo` is null, in which case `sendClose` returns without sending.
        context.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                sendClose(
                    roomInfo,
                    if (roomInfo?.callingType == CallingType.VIDEO) CallType.VideoOffer else CallType.AudioOffer
                )
                close()
            }
        })
    }

    /**
     * Uses `activity` as the initialization context, so `attachActivity` should come first; the
     * factory built here is what `start` hands to the proxy and to media capture, so this must run
     * before `start`.
     */
    fun initFactory(eglBase: EglBase) {
        this.eglBase = eglBase

        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions
                .builder(activity)
                .setEnableInternalTracer(true)
                .createInitializationOptions()
        )
        val options = PeerConnectionFactory.Options()


        val videoEncoderFactory =
            DefaultVideoEncoderFactory(eglBase.eglBaseContext,  /* enableIntelVp8Encoder */
                true,  /* enableH264HighProfile */
                true)
        val videoDecoderFactory = DefaultVideoDecoderFactory(eglBase.eglBaseContext)

        factory = PeerConnectionFactory
            .builder()
            .setOptions(options)
            .setAudioDeviceModule(null)
            .setVideoEncoderFactory(videoEncoderFactory)
            .setVideoDecoderFactory(videoDecoderFactory)
            .createPeerConnectionFactory()
    }

    /**
     * Builds a Java audio module with hardware echo cancellation and noise suppression; every
     * callback only logs under the "WebrtcCall" tag.
     */
    private fun createJavaAudioDevice(): AudioDeviceModule {
        // Set audio record error callbacks.
        val audioRecordErrorCallback: JavaAudioDeviceModule.AudioRecordErrorCallback =
            object : JavaAudioDeviceModule.AudioRecordErrorCallback {
                override fun onWebRtcAudioRecordInitError(errorMessage: String) {
                    Log.e("WebrtcCall", "onWebRtcAudioRecordInitError: $errorMessage")
                }

                override fun onWebRtcAudioRecordStartError(
                    errorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode,
                    errorMessage: String,
                ) {
                    Log.e("WebrtcCall", "onWebRtcAudioRecordStartError: $errorCode. $errorMessage")
                }

                override fun onWebRtcAudioRecordError(errorMessage: String) {
                    Log.e("WebrtcCall", "onWebRtcAudioRecordError: $errorMessage")
                }
            }

        // Set audio track error callbacks.
        val audioTrackErrorCallback: JavaAudioDeviceModule.AudioTrackErrorCallback =
            object : JavaAudioDeviceModule.AudioTrackErrorCallback {
                override fun onWebRtcAudioTrackInitError(errorMessage: String) {
                    Log.e("WebrtcCall", "onWebRtcAudioTrackInitError: $errorMessage")
                }

                override fun onWebRtcAudioTrackStartError(
                    errorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode,
                    errorMessage: String
                ) {
                    Log.e("WebrtcCall", "onWebRtcAudioTrackStartError: $errorCode. $errorMessage")
                }

                override fun onWebRtcAudioTrackError(errorMessage: String) {
                    Log.e("WebrtcCall", "onWebRtcAudioTrackError: $errorMessage")
                }
            }

        val audioRecordStateCallback: JavaAudioDeviceModule.AudioRecordStateCallback =
            object : JavaAudioDeviceModule.AudioRecordStateCallback {
                override fun onWebRtcAudioRecordStart() {
                    Log.i("WebrtcCall", "Audio recording starts")
                }

                override fun onWebRtcAudioRecordStop() {
                    Log.i("WebrtcCall", "Audio recording stops")
                }
            }

        val audioTrackStateCallback: JavaAudioDeviceModule.AudioTrackStateCallback =
            object : JavaAudioDeviceModule.AudioTrackStateCallback {
                override fun onWebRtcAudioTrackStart() {
                    Log.i("WebrtcCall", "Audio playout starts")

                }

                override fun onWebRtcAudioTrackStop() {
                    Log.i("WebrtcCall", "Audio playout stops")
                }
            }

        return JavaAudioDeviceModule.builder(activity)
            .setUseHardwareAcousticEchoCanceler(true)
            .setUseHardwareNoiseSuppressor(true).setAudioRecordErrorCallback(audioRecordErrorCallback)
            .setAudioTrackErrorCallback(audioTrackErrorCallback)
            .setAudioRecordStateCallback(audioRecordStateCallback)
            .setAudioTrackStateCallback(audioTrackStateCallback)
            .createAudioDeviceModule()
    }

    /**
     * Keeps an existing callback if there is one, otherwise creates a new NetCallback, then
     * registers it on every call of this method.
     */
    fun init() {
        if (netCallback == null) {
            netCallback = object : NetCallback() {
                override fun onLost(network: Network) {
                    super.onLost(network)
                }
            }
        }
        NetCallback.registerNetCallback(netCallback!!)
    }

    /**
     * Passes the current room info to the room so it can prepare before media starts.
     */
    fun onCreate() {
        callRoom?.onPrepare(roomInfo)
    }

    /**
     * The order matters: the proxy and media capture share one factory, and the local stream is
     * attached before `createOffer`, so the caller's offer describes the local tracks.
     */
    fun start() {
        peerConnectProxy = RtcPeerConnectProxy(factory, callRoom)
        peerConnectProxy?.build()


        mediaCapture = RtcMediaCapture(callRoom = callRoom)
        mediaCapture?.setPeerConnectionFactory(factory)

        mediaCapture?.createAudioTrack()
        mediaCapture?.createVideoTrack()


        val localMediaStream = mediaCapture?.localMediaStream
        // Audio calls still create a video track but disable it, so the stream keeps both tracks
        // and video can later be enabled without rebuilding the stream.
        if (roomInfo?.callingType == CallingType.AUDIO) {
            localMediaStream?.videoTracks?.firstOrNull()?.setEnabled(false)
        }

        peerConnectProxy?.setLocalMediaStream(localMediaStream)

        // 主叫则创建offer
        if (isCaller) {
            peerConnectProxy?.createOffer()
        }
    }

    fun startSpeakingTimer() {
        speakingTimer.start()
    }

    /**
     * Reuses one RingTimer until `ringTimerRelease` clears it; the next start after a release
     * builds a new one.
     */
    fun ringTimerStart(context: Context) {
        if (ringTimer == null) {
            ringTimer = RingTimer()
        }
        ringTimer?.start(context)
    }

    fun ringTimerRelease() {
        ringTimer?.release()
        ringTimer = null
    }

    fun acceptCall() {
        // Falls back to the IM context when no activity is attached. With no network, it shows
        // "通话结束" (call ended) and closes without answering; otherwise it answers the stored remote
        // offer.
        val ctx: Context = activity ?: IMCenter.getInstance().context
        if (!NetCallback.checkNetEnable(ctx)) {
            Toast.makeText(ctx, "通话结束", Toast.LENGTH_SHORT).show()
            close()
        } else {
            peerConnectProxy?.createAnswer()
        }
    }

    fun sendChannelMessage(
        uid: String?,
        videoEnable: Boolean? = null,
        audioEnable: Boolean? = null,
        isFront: Boolean? = null
    ) {
        // With Android's org.json, putting a null value removes the key, so only the flags that
        // were passed are sent; for example `sendChannelMessage(uid, videoEnable = false)` sends
        // `{"uid":…,"videoEnable":false}`.
        val jsonObject = JSONObject()
        jsonObject.put("uid", uid)
        jsonObject.put("videoEnable", videoEnable)
        jsonObject.put("audioEnable", audioEnable)
        jsonObject.put("isFront", isFront)
        peerConnectProxy?.sendDataChannelMessage(jsonObject.toString())
    }

    /**
     * Applies each flag only when it is present and a real boolean, so a partial message changes
     * only those fields. A missing uid becomes "", and malformed JSON is caught and printed
     * instead of being thrown.
     */
    fun onChannelMessageReceive(message: String) {
        try {
            val jsonObject = JSONObject(message)
            val uid = jsonObject.optString("uid")

            (jsonObject.opt("audioEnable") as? Boolean)?.let {
                callRoom?.updatePeerAudioEnable(uid, it)
            }

            (jsonObject.opt("videoEnable") as? Boolean)?.let {
                callRoom?.updatePeerVideoEnable(uid, it)
            }

            (jsonObject.opt("isFront") as? Boolean)?.let {
                callRoom?.updateCameraDirection(uid, it)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // 主叫，收到应答
    fun onAnswerReceived(sdp: String) {
        Log.d(TAG, "onAnswerReceived sdp:$sdp")
        // Only the caller sent an offer, so an answer that reaches the callee ends the call
        // instead of being applied.
        if (!isCaller) {
            // 被叫不应收到应答，关闭通话
            close()
            return
        }
        peerConnectProxy?.onAnswerReceived(sdp)
    }

    fun onIceCandidateReceived(
        callType: String,
        sdpMid: String, sdpMLineIndex: Int, sdp: String
    ) {
        peerConnectProxy?.onIceCandidateReceived(callType, sdpMid, sdpMLineIndex, sdp)
    }

    /**
     * Any cancel ends the call whatever its call type.
     */
    fun onReceiveCancel(callType: String) {
        // 收到关闭信令，关闭通话
        close()
    }

    fun close() {
        // HangUp is emitted before anything is released, so collectors see the end state even if a
        // later release step fails; `tryEmit` on a MutableStateFlow always succeeds.
        callStatusChange.tryEmit(CallRoom.CallStatus.HangUp)

        speakingTimer.release()
        ringTimerRelease()
        peerConnectProxy?.release()
        mediaCapture?.release()
        callRoom?.release()
        CallFloatManager.getInstance().onCallDisposal()

        // Unregisters the callback and clears it, so a later `init` registers a fresh one.
        netCallback?.let { NetCallback.unRegisterNetCallback(it) }
        netCallback = null
        activity?.finish()

        // Clears whichever instance the companion holds, so signalling that arrives after this
        // point finds no call and is dropped.
        call?.activity = null
        call = null
    }

    companion object {
        const val TAG = "WebrtcCall"
        /**
         * The single active call that the companion receivers forward signalling to; null means
         * incoming answer, ICE and cancel messages are ignored.
         */
        var call: Call? = null

        /**
         * Outgoing call: the room id and `f` are both the local user's uid, the callee id goes to
         * `t`, and `isCaller` is true, so `start` will create the offer.
         */
        fun createSelfCall(context: Context, t: String, callType: CallingType) {
            Log.d(TAG, "主叫呼叫 createSelfCall t:$t")
            CallBuilder().apply {
                attachContext = context
                roomId = UserInfo.uid
                f = UserInfo.uid
                this.t = t
                callingType = callType
                isCaller = true
            }.build()
        }

        /**
         * Does nothing without room info; otherwise sends a Cancel signal built from the room's
         * `f`, `t` and room id.
         */
        fun sendClose(roomInfo: CallRoomInfo?, callType: CallType) {
            if (roomInfo == null)
                return
            IMCenter.getInstance()
                .sendCallMessage(
                    Message.obtainCallMessage(
                        roomInfo.f,
                        roomInfo.t,
                        callType,
                        CallSignalType.Cancel,
                        roomInfo.roomId
                    )
                )

        }

        /**
         * Incoming call: the sender's `f` becomes both the room id and the local `t`, while the
         * local uid becomes `f`. The SDP is null when `extra` is missing. The call is video only
         * when `callType` equals the VideoOffer or videoAnswer value; every other value, including
         * a missing one, gives audio.
         */
        fun receiverCallOffer(msgObj: JSONObject, context: Context) {
            val f = msgObj.optString("f")
            val rid = f
            val extra = msgObj.optJSONObject("extra")
            val sdp = extra?.optString("sdp")
            Log.d(TAG, "收到呼叫请求 receiverCallOffer f:$f ; sdp:$sdp")
            val callType = msgObj.optString("callType")
            val isCall = callType == CallType.VideoOffer.value || callType == CallType.videoAnswer.value
            CallBuilder().apply {
                roomId = rid
                this.f = UserInfo.uid
                t = f
                remoteSdp = sdp
                callingType = if (isCall) CallingType.VIDEO else CallingType.AUDIO
                isCaller = false
            }.build()
        }

        fun receiverCallAnswer(msgObj: JSONObject) {
            Log.d(TAG, "收到同意回复 receiverCallAnswer")

            // Without an `extra` object nothing is forwarded; a present object with no "sdp"
            // forwards "".
            val extra = msgObj.optJSONObject("extra")
            extra?.let {
                val sdp = extra.optString("sdp")
                call?.onAnswerReceived(sdp)
            }
        }

        fun receiverCallIce(msgObj: JSONObject) {
            Log.d(
                TAG,
                "收到交换ice信令 receiverCallIce call:${call == null} candidate:${msgObj.optJSONObject("extra")?.optString("candidate")}; " +
                        " sdpMLineIndex:${msgObj.optJSONObject("extra")?.optInt("sdpMLineIndex")};  sdpMid:${
                            msgObj.optJSONObject("extra")?.optString("sdpMid")
                        }"
            )
            // Dropped unless both `extra` and a current call exist; a missing `sdpMLineIndex`
            // defaults to 0 and missing strings to "".
            val extra = msgObj.optJSONObject("extra")
            extra?.let {
                call?.let {
                    val callType = msgObj.optString("callType")
                    val sdpMid = extra.optString("sdpMid")
                    val sdpMLineIndex = extra.optInt("sdpMLineIndex")
                    val candidate = extra.optString("candidate")
                    it.onIceCandidateReceived(callType, sdpMid, sdpMLineIndex, candidate)
                }
            }
        }

        fun receiverCancel(msgObj: JSONObject) {
            Log.d(TAG, "收到cancel信令 ")
            // Takes one snapshot of the companion's `call`, so the cancel goes to the instance
            // that was current when the message arrived.
            val call = call
            call?.let {
                val callType = msgObj.optString("callType")
                it.onReceiveCancel(callType)
            }
        }
    }
}
