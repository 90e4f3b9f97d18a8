/*
 * Drives the on-screen side of one Call. It implements ConnectionStateChange, so the call reports
 * prepare, connect and peer events here, and each event is turned into changes on the activity's
 * view binding. onPrepare comes first: it picks the caller or callee layout, loads the other
 * user's name and avatar, and wires the buttons that toggle audio and video, choose the audio
 * output and close the call. addRtcPeer places each peer in skinLayout and starts AudioProxy when
 * the first remote peer arrives, while onConnected moves the screen into the speaking state.
 * Coroutine work runs in the activity's lifecycleScope, and release stops audio routing.
 */
package com.ixlevel.whochat.ui.activity.call

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.lifecycle.lifecycleScope
import com.ixlevel.whochat.R
import com.ixlevel.whochat.constant.CallType
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.ui.activity.call.widget.RoomCallerLayout
import com.ixlevel.whochat.ui.activity.call.widget.SurfaceRenderView
import kotlinx.coroutines.launch

class CallRoom(
    val activity: CallActivity,
    val call: Call,
) : ConnectionStateChange {

    /**
     * Stays null until the first remote peer is added in addRtcPeer, so every audio call made
     * before that through the safe calls does nothing.
     */
    var audioProxy: AudioProxy? = null

    /**
     * Created lazily on first use and then reused, so the same dialog instance is shown each time.
     */
    private var selectAudioDeviceDialog: SelectAudioDeviceDialog? = null
    /**
     * Peers in arrival order; addRtcPeer appends without checking, so adding the same peer twice
     * stores it twice.
     */
    private var rtcPeerList = arrayListOf<RtcPeer>()

    /**
     * Read from the activity on every access rather than cached, so views always come from the
     * activity's current binding.
     */
    private val binding
        get() = activity.binding

    enum class CallStatus {
        Calling,  // 呼出中
        Speaking, // 通话中
        HangUp,   // 挂断
    }

    init {
        // Collection runs for as long as the activity's lifecycle scope lives, and each duration
        // string emitted by the call replaces the room timer text.
        activity.lifecycleScope.launch {
            call.speakingDur.collect(){
                binding.tvRoomTime.text = it
            }
        }
    }

    override fun onPrepare(roomInfo: CallRoomInfo?) {
        // The callee sees the refuse/accept row and the caller sees the waiting row; video calls
        // use white text on dark content, while any other or null calling type uses the dark grey
        // palette.
        if (!call.isCaller) {
            binding.tvCallHint.text = if (roomInfo?.callingType == CallingType.VIDEO) "邀请你进行视频通话…" else "邀请你进行语音通话…"
            binding.llCalleeFunc.visibility = View.VISIBLE
            binding.llCallingFunc.visibility = View.GONE
            if (roomInfo?.callingType == CallingType.VIDEO) {
                binding.tvName.setTextColor(ContextCompat.getColor(activity, R.color.white))
                binding.tvCallHint.text = "邀请你进行视频通话…"
                binding.tvCallHint.setTextColor(ContextCompat.getColor(activity, R.color.white))

                binding.ivRefuse.setImageResource(R.drawable.ic_call_video_refuse)
                binding.tvRefuse.text = "拒绝"
                binding.tvRefuse.setTextColor(ContextCompat.getColor(activity, R.color.white))

                binding.ivAccept.setImageResource(R.drawable.ic_call_video_accept)
                binding.tvAccept.text = "接听"
                binding.tvAccept.setTextColor(ContextCompat.getColor(activity, R.color.white))
            } else {
                binding.tvName.setTextColor(ContextCompat.getColor(activity, R.color.color_1a1a1a))
                binding.tvCallHint.text = "邀请你进行语音通话…"
                binding.tvCallHint.setTextColor(ContextCompat.getColor(activity, R.color.color_6f7780))

                binding.ivRefuse.setImageResource(R.drawable.ic_call_cancel)
                binding.tvRefuse.text = "拒绝"
                binding.tvRefuse.setTextColor(ContextCompat.getColor(activity, R.color.color_6f7780))

                binding.ivAccept.setImageResource(R.drawable.ic_call_audio_accept)
                binding.tvAccept.text = "接听"
                binding.tvAccept.setTextColor(ContextCompat.getColor(activity, R.color.color_6f7780))
            }
        } else {
            binding.tvCallHint.text = "正在等待对方接听…"
            binding.llCalleeFunc.visibility = View.GONE
            binding.llCallingFunc.visibility = View.VISIBLE
            if (roomInfo?.callingType == CallingType.VIDEO) {
                binding.tvName.setTextColor(ContextCompat.getColor(activity, R.color.white))
                binding.tvCallHint.setTextColor(ContextCompat.getColor(activity, R.color.white))
                binding.tvRefuse.setTextColor(ContextCompat.getColor(activity, R.color.white))
                binding.tvAccept.setTextColor(ContextCompat.getColor(activity, R.color.white))
                binding.tvVoiceMute.setTextColor(ContextCompat.getColor(activity, R.color.white))
                binding.tvCancel.setTextColor(ContextCompat.getColor(activity, R.color.white))
                binding.tvLoudspeaker.setTextColor(ContextCompat.getColor(activity, R.color.white))
            } else {
                binding.tvName.setTextColor(ContextCompat.getColor(activity, R.color.color_1a1a1a))
                binding.tvCallHint.setTextColor(ContextCompat.getColor(activity, R.color.color_6f7780))
                binding.tvRefuse.setTextColor(ContextCompat.getColor(activity, R.color.color_6f7780))
                binding.tvAccept.setTextColor(ContextCompat.getColor(activity, R.color.color_6f7780))
                binding.tvVoiceMute.setTextColor(ContextCompat.getColor(activity, R.color.color_6f7780))
                binding.tvCancel.setTextColor(ContextCompat.getColor(activity, R.color.color_6f7780))
                binding.tvLoudspeaker.setTextColor(ContextCompat.getColor(activity, R.color.color_6f7780))
            }
        }
        // Everything below, including all click listeners, is wired only when roomInfo and its t
        // are non-null; inside run, this is that t, and roomInfo is known to be non-null.
        roomInfo?.t?.run {
            activity.lifecycleScope.launch {
                val info = IMCenter.instance.userManager.getUserInfoAsync(this@run)
                binding.ivAvatar.setAvatar(info?.name, info?.avatarBucketName, info?.avatarObjectKey, activity.dp2px(96))
                binding.tvName.text = info?.name ?: info?.phone ?: ""
            }
            // Video feature state starts selected only for video calls, while audio and the mute
            // icon start selected, meaning the microphone is treated as on.
            binding.llCallingFeatureVideo.isSelected = call.roomInfo?.callingType == CallingType.VIDEO
            binding.ivCallingFeatureVideo.isSelected = call.roomInfo?.callingType == CallingType.VIDEO
            binding.llCallingFeatureAudio.isSelected = true
            binding.ivVoiceMute.isSelected = true
            // The mute icon keeps llCallingFeatureAudio in step and updates only the render view
            // for roomInfo.f; unlike the audio feature toggle below, it sends no channel message.
            binding.ivVoiceMute.setOnClickListener {
                it.isSelected = !it.isSelected
                if (binding.llCallingFeatureAudio.isSelected != it.isSelected) {
                    binding.llCallingFeatureAudio.isSelected = it.isSelected
                    updatePeerAudioEnable(
                        roomInfo.f,
                        binding.llCallingFeatureAudio.isSelected
                    )
                }
                binding.tvVoiceMute.text = if (it.isSelected) "麦克风已开" else "麦克风已关"
            }
            binding.ivLoudspeaker.isSelected = true
            binding.tvLoudspeaker.text = "扬声器已开"
            binding.ivLoudspeaker.setOnClickListener {
                it.isSelected = !it.isSelected
                binding.tvLoudspeaker.text = if (it.isSelected) "扬声器已开" else "扬声器已关"
            }
            // Flips the audio state, mirrors it on the icon, updates the local render view for
            // roomInfo.f, and tells the other side through the call's channel message.
            binding.llCallingFeatureAudio.setOnClickListener {
                it.isSelected = !it.isSelected
                binding.ivCallingFeatureAudio.isSelected = it.isSelected
                updatePeerAudioEnable(roomInfo.f, it.isSelected)
                call.sendChannelMessage(roomInfo.f, audioEnable = it.isSelected)
            }
            binding.llCallingFeatureVideo.setOnClickListener {
                it.isSelected = !it.isSelected
                binding.ivCallingFeatureVideo.isSelected = it.isSelected
                updatePeerVideoEnable(roomInfo.f, it.isSelected)
                call.sendChannelMessage(roomInfo.f, videoEnable = it.isSelected)
            }
            binding.llCallingFeatureDevice.setOnClickListener {
                showSelectAudioDevicesDialog()
            }
            // Returning true consumes the long press, so the device dialog is not also opened by a
            // click.
            binding.llCallingFeatureDevice.setOnLongClickListener {
                audioProxy?.printMode()
                true
            }
            // The close, refuse and cancel buttons share one action: end the call locally, then
            // send a close whose type is VideoOffer for a video call and AudioOffer otherwise.
            binding.tvClose.setOnClickListener {
                call.close()
                Call.sendClose(
                    roomInfo,
                    if (roomInfo.callingType == CallingType.VIDEO) CallType.VideoOffer
                    else CallType.AudioOffer
                )
            }
            binding.ivRefuse.setOnClickListener {
                call.close()
                Call.sendClose(
                    roomInfo,
                    if (roomInfo.callingType == CallingType.VIDEO) CallType.VideoOffer
                    else CallType.AudioOffer
                )
            }
            binding.ivCancel.setOnClickListener {
                call.close()
                Call.sendClose(
                    roomInfo,
                    if (roomInfo.callingType == CallingType.VIDEO) CallType.VideoOffer
                    else CallType.AudioOffer
                )
            }
            // The title uses the name, falls back to the phone number, and shows a generic in-call
            // title when both are null.
            activity.lifecycleScope.launch {
                val info = IMCenter.instance.userManager.getUserInfoAsync(roomInfo.t)
                val name = info?.name ?: info?.phone
                if (name != null) {
                    binding.tvRoomTitle.text = "与${name}的通话"
                } else {
                    binding.tvRoomTitle.text = "通话中"
                }
            }
            // skinLayout asks this adapter for one view per peer; each is a fresh
            // SurfaceRenderView bound to the call type, the peer and the call's EGL context, which
            // may be null.
            binding.skinLayout.setAdapter(object : RoomCallerLayout.Adapter() {
                override fun onCreateItemView(
                    parent: ViewGroup,
                    rtcPeer: RtcPeer
                ): SurfaceRenderView {
                    return obtainSurfaceContainerView().apply {
                        setCallingType(call.roomInfo?.callingType)
                        injectPeer(rtcPeer)
                        onConnecting(call.eglBase?.eglBaseContext)
                    }
                }
            })
        }
    }

    /**
     * Work runs in a coroutine because emit on callStatusChange suspends.
     */
    override fun onConnected(isCaller: Boolean) {
        activity.lifecycleScope.launch {
            hideCallingViews()
            // Ringing stops and the speaking timer starts, whose output reaches tvRoomTime through
            // the collector in init.
            call.ringTimerRelease()
            call.startSpeakingTimer()
            // The local peer's first audio and first video track each report their enabled state
            // to roomInfo.f; a missing local peer, stream or track sends nothing for that kind.
            rtcPeerList.firstOrNull {
                it.isLocal
            }?.mediaStream?.let { stream ->
                stream.audioTracks?.firstOrNull()?.let {
                    call.sendChannelMessage(call.roomInfo?.f, audioEnable = it.enabled())
                }
                stream.videoTracks?.firstOrNull()?.let {
                    call.sendChannelMessage(call.roomInfo?.f, videoEnable = it.enabled())
                }
            }
            // Only children that are SurfaceRenderView are told about the connection; other
            // children are skipped.
            binding.skinLayout.forEach {
                (it as? SurfaceRenderView)?.onConnected()
            }
            call.callStatusChange.emit(CallStatus.Speaking)
        }
    }

    override fun onDisConnect(isCaller: Boolean) {
        activity.lifecycleScope.launch {

        }
    }

    /**
     * A remote peer means the other side has joined, so ringing stops and the screen moves to
     * speaking mode; a local peer only seeds the feature labels from its own tracks.
     */
    override fun addRtcPeer(rtcPeer: RtcPeer) {
        activity.lifecycleScope.launch {
            if (!rtcPeer.isLocal) {
                call.ringTimerRelease()
                // The null check makes AudioProxy start once, on the first remote peer; the
                // current output device is applied straight away so the device button matches it
                // before any change is reported.
                if (audioProxy == null) {
                    audioProxy = AudioProxy(activity)
                    audioProxy?.onAudioDeviceChangeListener = {
                        updateDeviceFunc(it)
                    }
                    audioProxy?.start()
                    updateDeviceFunc(audioProxy?.getOutputDevice())
                }
                hideCallingViews()
                showSpeakingFuncViews()
                // Ends the calling animation on the render view for roomInfo.f; if no such view
                // exists yet, nothing happens.
                binding.skinLayout.findRenderView(call.roomInfo?.f)?.stopCallingStatus()
            } else {
                // The comparison with true maps a missing stream or track to unselected.
                binding.tvCallingFeatureAudio.isSelected =
                    rtcPeer.mediaStream?.audioTracks?.firstOrNull()?.enabled() == true
                binding.tvCallingFeatureVideo.isSelected =
                    rtcPeer.mediaStream?.videoTracks?.firstOrNull()?.enabled() == true
            }
            // The peer is added to the layout before the list, and both keep it even when it is a
            // duplicate.
            binding.skinLayout.addPeer(rtcPeer)
            rtcPeerList.add(rtcPeer)
        }
    }

    /**
     * Hides the avatar, name, hint and both pre-connect button rows; it is called from onConnected
     * and addRtcPeer, so it may run twice.
     */
    internal fun hideCallingViews() {
        binding.ivAvatar.visibility = View.GONE
        binding.tvName.visibility = View.GONE
        binding.tvCallHint.visibility = View.GONE
        binding.llCallingFunc.visibility = View.GONE
        binding.llCalleeFunc.visibility = View.GONE
    }

    internal fun showSpeakingFuncViews() {
        binding.ctlCallingBar.visibility = View.VISIBLE
        binding.ctlFeature.visibility = View.VISIBLE
        binding.rootView.setBackgroundColor(Color.WHITE)
    }

    /**
     * Wrap-content params are set here; final sizing is left to RoomCallerLayout.
     */
    private fun obtainSurfaceContainerView(): SurfaceRenderView {
        return SurfaceRenderView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Maps a device reported by AudioProxy to a chooser type and applies it; for example,
     * WIRED_HEADSET becomes Headset, which shows the headset icon and routes audio to the wired
     * headset. A null device leaves the UI unchanged.
     */
    private fun updateDeviceFunc(outPutDevice: AudioProxy.AudioDevice?) {
        when (outPutDevice) {
            AudioProxy.AudioDevice.SPEAKER_PHONE -> AudioTypeBean.AudioChooseType.Speaker
            AudioProxy.AudioDevice.WIRED_HEADSET -> AudioTypeBean.AudioChooseType.Headset
            AudioProxy.AudioDevice.EARPIECE -> AudioTypeBean.AudioChooseType.Ear
            AudioProxy.AudioDevice.BLUETOOTH -> AudioTypeBean.AudioChooseType.Bluetooth
            null -> null
        }?.let {
            updateDeviceFunc(it)
        }
    }

    /**
     * Updates the device button's icon and label and routes audio through AudioProxy; before
     * AudioProxy exists, only the UI changes. Mute disables the audio device instead of switching
     * it, and any other choice does nothing.
     */
    fun updateDeviceFunc(audioType: AudioTypeBean.AudioChooseType) {
        when (audioType) {
            AudioTypeBean.AudioChooseType.Speaker -> {
                binding.ivCallingFeatureDevice.setImageResource(R.drawable.ic_speaking_speaker)
                binding.tvCallingFeatureDevice.text = "扬声器"
                audioProxy?.change2Speaker()
            }
            AudioTypeBean.AudioChooseType.Ear -> {
                binding.ivCallingFeatureDevice.setImageResource(R.drawable.ic_speaking_ear_piece)
                binding.tvCallingFeatureDevice.text = "听筒"
                audioProxy?.change2EarPiece()
            }
            AudioTypeBean.AudioChooseType.Headset -> {
                binding.ivCallingFeatureDevice.setImageResource(R.drawable.ic_speaking_headset)
                binding.tvCallingFeatureDevice.text = "耳机"
                audioProxy?.change2WiredHeadSet()
            }
            AudioTypeBean.AudioChooseType.Bluetooth -> {
                binding.ivCallingFeatureDevice.setImageResource(R.drawable.ic_speaking_bluetooth)
                binding.tvCallingFeatureDevice.text = "蓝牙"
                audioProxy?.change2Bluetooth()
            }
            AudioTypeBean.AudioChooseType.Mute -> {
                binding.ivCallingFeatureDevice.setImageResource(R.drawable.ic_speaking_mute)
                binding.tvCallingFeatureDevice.text = "静音"
                audioProxy?.setAudioDeviceEnable(false)
            }
            else -> {}
        }
    }

    private fun showSelectAudioDevicesDialog() {
        if (null == selectAudioDeviceDialog) {
            selectAudioDeviceDialog = SelectAudioDeviceDialog()
        }
        selectAudioDeviceDialog?.show(activity.supportFragmentManager, "SelectAudioDeviceDialog")
    }

    /**
     * These three helpers look up a render view by user id; an unknown or null id finds no view
     * and nothing happens.
     */
    fun updatePeerVideoEnable(uid: String?, enabled: Boolean) {
        binding.skinLayout.findRenderView(uid)?.updateVideoEnable(enabled)
    }

    fun updatePeerAudioEnable(uid: String?, enabled: Boolean) {
        binding.skinLayout.findRenderView(uid)?.updateAudioEnable(enabled)
    }

    fun updateCameraDirection(uid: String?, isFront: Boolean) {
        binding.skinLayout.findRenderView(uid)?.setCameraDirection(isFront)
    }

    /**
     * Stops audio routing if it was started; the proxy reference is kept, so a later addRtcPeer
     * will not create a new one.
     */
    fun release() {
        audioProxy?.stop()
    }

    /**
     * Returns the internal list itself, so callers see later additions and any change they make
     * affects this room.
     */
    val peerList: ArrayList<RtcPeer>
        get() = rtcPeerList
}
