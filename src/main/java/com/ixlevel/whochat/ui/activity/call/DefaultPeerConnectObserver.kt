/*
 * A base WebRTC PeerConnection.Observer whose callbacks only log their arguments under the
 * WebrtcCall tag. Subclasses can override just the events they need. It is open and holds no
 * state, so it can be extended or used as is. Nothing reacts to ICE candidates, streams or data
 * channels unless a subclass overrides those methods.
 */
package com.ixlevel.whochat.ui.activity.call

import android.util.Log
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection

open class DefaultPeerConnectObserver : PeerConnection.Observer {

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState?) {
        Log.d("WebrtcCall", "DefaultPeerConnectObserver onSignalingChange: $signalingState")
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState?) {
        Log.d("WebrtcCall", "DefaultPeerConnectObserver onIceConnectionChange: $iceConnectionState")
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        Log.d("WebrtcCall", "DefaultPeerConnectObserver onIceConnectionReceivingChange: $receiving")
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState?) {
        Log.d("WebrtcCall", "DefaultPeerConnectObserver onIceGatheringChange: $iceGatheringState")
    }

    /**
     * Here a gathered candidate is only logged. It reaches the other peer only if an override
     * forwards it.
     */
    override fun onIceCandidate(iceCandidate: IceCandidate?) {
        Log.d("WebrtcCall", "DefaultPeerConnectObserver onIceCandidate: $iceCandidate")

    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>?) {
        // The array is interpolated directly, so the log shows the array object rather than the
        // candidates in it.
        Log.d("WebrtcCall", "DefaultPeerConnectObserver onIceCandidatesRemoved: $iceCandidates")
    }

    override fun onAddStream(mediaStream: MediaStream?) {
        Log.d("WebrtcCall", "DefaultPeerConnectObserver onAddStream: $mediaStream")
    }

    override fun onRemoveStream(stream: MediaStream?) {
        Log.d("WebrtcCall", "DefaultPeerConnectObserver onRemoveStream: $stream")
    }

    override fun onDataChannel(dataChannel: DataChannel?) {
        Log.d("WebrtcCall", "DefaultPeerConnectObserver onDataChannel: $dataChannel")
    }

    override fun onRenegotiationNeeded() {
        Log.d("WebrtcCall", "DefaultPeerConnectObserver onRenegotiationNeeded")
    }
}
