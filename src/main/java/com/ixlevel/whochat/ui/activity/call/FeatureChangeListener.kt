/*
 * Lets call code tell the UI about media changes, such as a track to render with its EGL context
 * and local flag, plus user, toggle and connection events.
 */
package com.ixlevel.whochat.ui.activity.call

import org.webrtc.EglBase
import org.webrtc.VideoTrack

interface FeatureChangeListener {
    /**
     *  添加了一条流之后回调
     */
    fun onAddStream(videoTrack: VideoTrack?, eglBaseContext: EglBase.Context?, isLocal: Boolean)

    fun onAttachUser(uid: String)

    /**
     * 音频启用状态改变时的回调
     */
    fun onAudioEnableChanged(isEnable: Boolean)

    /**
     * 视频启用状态改变后的回调
     */
    fun onVideoEnableChanged(isEnable: Boolean)
    /**
     * 连接成功后回调
     */
    fun onConnect()
}
