/*
 * Gives every WebRTC SDP callback a default body, so subclasses override only the callbacks they
 * need. Create and set successes and create failures are logged under the WebrtcCall tag.
 */
package com.ixlevel.whochat.ui.activity.call

import android.util.Log
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

open class BaseSdpObserver : SdpObserver {
    override fun onCreateSuccess(sessionDescription: SessionDescription?) {
        Log.d("WebrtcCall", "BaseSdpObserver onCreateSuccess: $sessionDescription")
    }

    override fun onSetSuccess() {
        Log.d("WebrtcCall", "BaseSdpObserver onSetSuccess")
    }

    override fun onCreateFailure(s: String?) {
        Log.d("WebrtcCall", "BaseSdpObserver onCreateFailure")
    }

    override fun onSetFailure(s: String?) {
    }
}
