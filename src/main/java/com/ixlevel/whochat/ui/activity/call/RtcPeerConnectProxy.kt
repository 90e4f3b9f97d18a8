/*
 * Wraps one WebRTC PeerConnection for a one-to-one call and relays its offer, answer and ICE
 * candidates to the other side as IMCenter call messages. The caller runs build,
 * setLocalMediaStream, createOffer and later onAnswerReceived. The callee runs build,
 * setLocalMediaStream and createAnswer, which reads the offer from call.remoteSdp. Candidates are
 * buffered in two lists: remote ones until a remote description exists, and the caller's local
 * ones until the answer has been applied. Connection, stream and data-channel callbacks are moved
 * onto the activity's main thread before they touch callRoom.
 */
package com.ixlevel.whochat.ui.activity.call

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.ixlevel.whochat.constant.CallSignalType
import com.ixlevel.whochat.constant.CallType
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.socket.SLogger
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription

/**
 * Both arguments are nullable and every use goes through safe calls. With a null factory,
 * peerConnection stays null and every method below quietly does nothing.
 */
class RtcPeerConnectProxy(private val factory: PeerConnectionFactory?, private val callRoom: CallRoom?) : DefaultPeerConnectObserver() {
    private var peerConnection: PeerConnection? = null
    /**
     * The same constraints are passed to both createOffer and createAnswer, so the caller and the
     * callee negotiate with identical options.
     */
    private val sdpMediaConstraints: MediaConstraints
    private val remoteIceCandidates = ArrayList<IceCandidate>()//对方到本地的candidates
    private val localIceCandidates = ArrayList<IceCandidate>()//本地到对方的candidates
    /**
     * This is set to true only in onAnswerReceived's success callback. It decides whether the
     * caller sends a fresh local candidate at once or adds it to localIceCandidates.
     */
    private var answerSpdSetted = false


    /**
     * This is the channel this side creates in build, and every send goes through it. A channel
     * opened by the other side arrives in onDataChannel and only gets a receiving observer.
     */
    private var dataChannel: DataChannel? = null


    init {
        sdpMediaConstraints = MediaConstraints()
        sdpMediaConstraints.optional.add(MediaConstraints.KeyValuePair("offerToReceiveAudio", "true"))
        sdpMediaConstraints.optional.add(MediaConstraints.KeyValuePair("offerToReceiveVideo", "true"))
        sdpMediaConstraints.optional.add(MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"))
        sdpMediaConstraints.optional.add(MediaConstraints.KeyValuePair("RtpDataChannels", "true"))
    }


    /**
     * Runs the block with this proxy as receiver, so it can call members before the connection
     * exists, and then builds. It returns null if the factory is null.
     */
    fun createPeerConnect(init: RtcPeerConnectProxy.() -> Unit): PeerConnection? {

        this.init()

        return build()
    }




    /**
     * Builds a fresh list on each call with one STUN entry and one TURN entry. The TURN entry
     * carries the username and password it needs to relay.
     */
    private fun getIceServers(): ArrayList<PeerConnection.IceServer> {
        val iceServers = ArrayList<PeerConnection.IceServer>()
        val stun = PeerConnection.IceServer.builder("stun:203.0.113.1:3478").createIceServer()
        iceServers.add(stun)
        val turn = PeerConnection.IceServer.builder("turn:203.0.113.1:3478")
                .setUsername("TURN_USERNAME")
                .setPassword("TURN_PASSWORD")
                .createIceServer()
        iceServers.add(turn)
        return iceServers
    }

    /**
     * Unified Plan matches the per-track addTrack calls in setLocalMediaStream. GATHER_ONCE stops
     * gathering after the first pass, so onIceCandidate fires for a finite set of candidates. Call
     * this before the other methods, because they all work on the connection it stores.
     */
    fun build() :PeerConnection?{
        val rtcConfig = PeerConnection.RTCConfiguration(getIceServers())
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE
        rtcConfig.enableCpuOveruseDetection = true
        peerConnection = factory?.createPeerConnection(rtcConfig, this)

        val dataChannelInit = DataChannel.Init()
        dataChannelInit.ordered = true
        // When negotiated is false, the channel is announced in-band, and the other peer learns of
        // it through its own onDataChannel callback.
        dataChannelInit.negotiated = false
        dataChannelInit.maxRetransmits = 10
        dataChannelInit.id = 1

        // The channel is created before any offer, so it is already part of the first session
        // description.
        dataChannel = peerConnection?.createDataChannel("dataChannel", dataChannelInit)

        // tryEmit does not suspend, so this emission can be dropped if the flow cannot take it
        // right now.
        callRoom?.call?.callStatusChange?.tryEmit(CallRoom.CallStatus.Calling)


        return peerConnection
    }

    override fun onDataChannel(channel: DataChannel?) {
        super.onDataChannel(channel)



        channel?.registerObserver(object : DataChannel.Observer {
            override fun onBufferedAmountChange(p0: Long) {

            }

            override fun onStateChange() {

            }

            override fun onMessage(p0: DataChannel.Buffer?) {
                SLogger.d("DataChannel-- onMessage: "+p0)
                // The buffer is read into an array sized by its capacity and decoded as UTF-8. The
                // call then hops to the main dispatcher of the activity's lifecycleScope. If the
                // activity is null, the message is dropped.
                p0?.data?.let { byteBuffer ->
                    val text = ByteArray(byteBuffer.capacity())
                    byteBuffer.get(text)
                    val cmd = String(text, Charsets.UTF_8)
                    callRoom?.activity?.lifecycleScope?.launch(Dispatchers.Main) {
                        SLogger.d("DataChannel-- onMessage: "+cmd)
                        callRoom.call.onChannelMessageReceive(cmd)
                    }
                }


            }
        })

    }



    override fun onSignalingChange(p0: PeerConnection.SignalingState?) {
        super.onSignalingChange(p0)
        // When a remote offer is applied, every buffered local candidate is sent. The message type
        // follows the role: the caller uses VideoOffer or AudioOffer, and the callee uses
        // videoAnswer or AudioAnswer, both picked by callingType.
        if (p0 == PeerConnection.SignalingState.HAVE_REMOTE_OFFER) {
            localIceCandidates.forEach {
                callRoom?.call?.roomInfo?.let { roomInfo ->

                    if (callRoom.call.isCaller) {
                        val ct = if (roomInfo.callingType == CallingType.VIDEO) {
                            CallType.VideoOffer
                        } else {
                            CallType.AudioOffer
                        }
                        IMCenter.instance.sendCallMessage(Message.obtainCallMessage(roomInfo.f, roomInfo.t,
                                ct, CallSignalType.Candidate, roomInfo.roomId,
                                it.sdpMid, it.sdpMLineIndex, it.sdp))
                    } else {
                        //AudioAnswer,AudioOffer,VideoAnswer,VideoOffer,
                        val ct = if (roomInfo.callingType == CallingType.VIDEO) {
                            CallType.videoAnswer
                        } else {
                            CallType.AudioAnswer
                        }
                        IMCenter.instance.sendCallMessage(
                                Message.obtainCallMessage(roomInfo.f, roomInfo.t, ct, CallSignalType.Candidate,
                                        roomInfo.roomId, it.sdpMid, it.sdpMLineIndex, it.sdp))
                    }

                }
            }
        }
    }

    /**
     * The callee sends each candidate as soon as it is gathered. The caller sends immediately only
     * once answerSpdSetted is true; before that, non-null candidates are buffered. When isCaller
     * cannot be read, it counts as false, so candidates are sent on the callee path.
     */
    override fun onIceCandidate(p0: IceCandidate?) {
        super.onIceCandidate(p0)
        val isCaller = callRoom?.call?.isCaller ?: false


        if (isCaller) {//主叫
            if (answerSpdSetted) {
                callRoom?.call?.roomInfo?.let {
                    val ct = if (it.callingType == CallingType.VIDEO) {
                        CallType.VideoOffer
                    } else {
                        CallType.AudioOffer
                    }
                    IMCenter.instance.sendCallMessage(Message.obtainCallMessage(it.f, it.t,
                            ct, CallSignalType.Candidate, it.roomId, p0?.sdpMid, p0?.sdpMLineIndex, p0?.sdp))
                }

            } else {
                if (p0 != null) {
                    localIceCandidates.add(p0)//先收集本地的candidate，待answer设置后再发送
                }

            }
        } else {//对方主叫
            callRoom?.call?.roomInfo?.let {
                val rt = if (it.callingType == CallingType.VIDEO) {
                    CallType.videoAnswer
                } else {
                    CallType.AudioAnswer
                }
                IMCenter.instance.sendCallMessage(Message.obtainCallMessage(it.f, it.t, rt,
                        CallSignalType.Candidate, it.roomId, p0?.sdpMid, p0?.sdpMLineIndex, p0?.sdp))
            }
        }
    }

    /**
     * Only CONNECTED, CLOSED and FAILED act. CHECKING, DISCONNECTED and the other states are
     * ignored, so a temporary disconnect does not end the call.
     */
    override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
        super.onIceConnectionChange(newState)
        callRoom?.activity?.apply {
            runOnUiThread {
                when (newState) {
                    PeerConnection.IceConnectionState.CONNECTED -> {
                        callRoom.onConnected(true)
                    }
                    PeerConnection.IceConnectionState.CLOSED, PeerConnection.IceConnectionState.FAILED -> {
                        callRoom.call.close()
                    }
                    else -> {

                    }
                }
            }

        }

    }

    /**
     * The remote stream becomes RtcPeer(false, roomInfo.t, stream); local streams use true in
     * setLocalMediaStream. For an audio call, the remote video tracks are disabled before the peer
     * is handed to callRoom.
     */
    override fun onAddStream(stream: MediaStream?) {
        super.onAddStream(stream)
        callRoom?.activity?.runOnUiThread {
            Log.d("WebrtcCall", "onAddStream videoTracks-enabled:" + stream?.videoTracks?.firstOrNull()?.enabled())
            val rtcPeer = RtcPeer(false, callRoom.call.roomInfo?.t, stream)

            // 为何自己的流是可用的，而对方的流是不可用的？
            Log.d("WebrtcCall", "onAddStream, audioTracks: enable :" + stream?.audioTracks?.firstOrNull()?.enabled())
            Log.d("WebrtcCall", "onAddStream, videoTracks: enable :" + stream?.videoTracks?.firstOrNull()?.enabled())

            if (callRoom.call.roomInfo?.callingType == CallingType.AUDIO) {
                //如果是语音通话，是不需要渲染视频的，这里禁用它
                stream?.videoTracks?.forEach { track ->
                    track.setEnabled(false)
                }
            }

            callRoom.addRtcPeer(rtcPeer)
        }

    }

    /**
     * Adds only the first audio track and the first video track, both under the single stream id
     * "stream1". Call this before createOffer or createAnswer so the tracks appear in the
     * generated description. The stream is also registered as the local RtcPeer with roomInfo.f.
     */
    fun setLocalMediaStream(stream: MediaStream?) {
        //将音视轨道放入PeerConnection
        stream?.audioTracks?.firstOrNull()?.let {
            peerConnection?.addTrack(it, listOf("stream1"))
        }
        stream?.videoTracks?.firstOrNull()?.let {
            peerConnection?.addTrack(it, listOf("stream1"))
        }

        val rtcPeer = RtcPeer(true, callRoom?.call?.roomInfo?.f, stream)
        callRoom?.addRtcPeer(rtcPeer)
    }


    /**
     * Caller side: creates the offer, applies it locally, and sends it as an Offer signal carrying
     * the SDP type name and description, with the three candidate fields null. The result of
     * setLocalDescription goes to a plain BaseSdpObserver and is not checked.
     */
    fun createOffer() {
        peerConnection?.createOffer(object : BaseSdpObserver() {
            override fun onCreateSuccess(p0: SessionDescription?) {
                super.onCreateSuccess(p0)
                Log.d("WebrtcCall", "createOffer sdp:" + p0?.description)
                peerConnection?.setLocalDescription(BaseSdpObserver(), p0)
                callRoom?.call?.roomInfo?.let {
                    IMCenter.instance.sendCallMessage(Message.obtainCallMessage(it.f, it.t,
                            if (it.callingType == CallingType.VIDEO) {
                                CallType.VideoOffer
                            } else {
                                CallType.AudioOffer
                            }
                            , CallSignalType.Offer, it.roomId, null, null, null, p0?.type?.name, p0?.description))
                }
            }
        }, sdpMediaConstraints)
    }

    /**
     * Caller side: applies the callee's answer. Only on success does it set answerSpdSetted, add
     * the queued remote candidates, and then send the queued local candidates.
     */
    fun onAnswerReceived(sdp: String) {
        peerConnection?.setRemoteDescription(object : BaseSdpObserver() {
            override fun onSetSuccess() {
                super.onSetSuccess()
                answerSpdSetted = true
                remoteIceCandidates.forEach {
                    peerConnection?.addIceCandidate(it)
                }
                localIceCandidates.forEach {
                    callRoom?.call?.roomInfo?.let { roomInfo ->
                        val ct = if (roomInfo.callingType == CallingType.VIDEO) {
                            CallType.VideoOffer
                        } else {
                            CallType.AudioOffer
                        }
                        IMCenter.instance.sendCallMessage(Message.obtainCallMessage(roomInfo.f, roomInfo.t,
                                ct, CallSignalType.Candidate, roomInfo.roomId,
                                it.sdpMid, it.sdpMLineIndex, it.sdp))
                    }
                }
            }
        }, SessionDescription(SessionDescription.Type.ANSWER, sdp))
    }

    /**
     * The callType check only decides whether to log; the candidate is handed to the connection,
     * or held in remoteIceCandidates until a remote description has been applied.
     */
    fun onIceCandidateReceived(callType: String, sdpMid: String, sdpMLineIndex: Int, sdp: String) {
        if (callType != CallType.videoAnswer.value && callType != CallType.AudioAnswer.value) {
            Log.d("WebrtcCall", "add remoteIceCandidates")
        }
        val candidate = IceCandidate(sdpMid, sdpMLineIndex, sdp)
        // A null remoteDescription means candidates cannot be applied yet. For example, a
        // candidate that reaches the callee before createAnswer has set the offer is queued here
        // and added inside createAnswer.
        if (peerConnection?.remoteDescription == null) {
            remoteIceCandidates.add(candidate)
        } else {
            peerConnection?.addIceCandidate(candidate)
        }
    }

    /**
     * Callee side: the remote offer must be set before createAnswer can run, so the answer is
     * created inside the success callback. Once the answer is applied locally, it is sent as an
     * Answer signal.
     */
    fun createAnswer() {
        peerConnection?.setRemoteDescription(object : BaseSdpObserver() {
            override fun onSetSuccess() {
                super.onSetSuccess()
                peerConnection?.createAnswer(object : BaseSdpObserver() {
                    override fun onCreateSuccess(p0: SessionDescription?) {
                        super.onCreateSuccess(p0)
                        Log.d("WebrtcCall", "createAnswer sdp:" + p0?.description)
                        peerConnection?.setLocalDescription(BaseSdpObserver(), p0)
                        callRoom?.call?.roomInfo?.let {
                            val rt = if (it.callingType == CallingType.VIDEO) {
                                CallType.videoAnswer
                            } else {
                                CallType.AudioAnswer
                            }
                            IMCenter.instance.sendCallMessage(Message.obtainCallMessage(it.f, it.t,
                                    rt,
                                    CallSignalType.Answer, it.roomId, null, null, null, p0?.type?.name, p0?.description))
                        }
                        // Queued remote candidates are added only after the local answer exists,
                        // so both descriptions are in place by then.
                        remoteIceCandidates.forEach {
                            Log.d("WebrtcCall", "callee----setRemoteIceCandidates:" + it.sdp)
                            peerConnection?.addIceCandidate(it)
                        }
                    }
                }, sdpMediaConstraints)
            }
        }, SessionDescription(SessionDescription.Type.OFFER, callRoom?.call?.remoteSdp))
    }

    fun sendDataChannelMessage(message:String){
        val ms = message.toByteArray(Charsets.UTF_8)
        // The false flag marks the buffer as text rather than binary, which matches the UTF-8
        // decoding done in onDataChannel's onMessage.
        val buffer = DataChannel.Buffer(ByteBuffer.wrap(ms), false)
        SLogger.d("DataChannel-- send: "+message)
        // Does nothing if build has not created a channel.
        dataChannel?.send(buffer)


    }

    /**
     * Closes the data channel first and then the connection it belongs to.
     */
    fun release() {
        dataChannel?.close()
        peerConnection?.close()
    }

}
