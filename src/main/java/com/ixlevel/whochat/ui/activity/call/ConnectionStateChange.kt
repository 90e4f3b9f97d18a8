/*
 * Callbacks for a call's lifecycle: room preparation, connect, disconnect, and new RTC peers.
 */
package com.ixlevel.whochat.ui.activity.call

interface ConnectionStateChange {
    fun onPrepare(roomInfo: CallRoomInfo?)
    fun onConnected(isCaller: Boolean)
    fun onDisConnect(isCaller: Boolean)
    fun addRtcPeer(rtcPeer: RtcPeer)
}
