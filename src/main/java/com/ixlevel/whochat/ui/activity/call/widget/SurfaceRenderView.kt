/*
 * Shows one call participant as a card holding a WebRTC video renderer, an avatar, a name row, an
 * audio-state icon and a camera-switch button, all inflated once in init. The caller sets the
 * calling type and injects the RtcPeer, then calls onConnecting with the EGL context, then
 * onConnected. onConnecting is where the renderer is initialised and attached as a sink of the
 * peer's first video track. After that, updateAudioEnable and updateVideoEnable toggle the first
 * audio or video track and switch the visible views to match. The peer, calling type and binding
 * are the state these methods share; with no peer, the track-driven methods do nothing or fall
 * back to the avatar.
 */
package com.ixlevel.whochat.ui.activity.call.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.ixlevel.whochat.R
import com.ixlevel.whochat.databinding.LayoutCallItemBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imlib.socket.SLogger
import com.ixlevel.whochat.imlib.util.getViewScope
import com.ixlevel.whochat.ui.activity.call.Call
import com.ixlevel.whochat.ui.activity.call.CallingType
import com.ixlevel.whochat.ui.activity.call.RtcMediaCapture
import com.ixlevel.whochat.ui.activity.call.RtcPeer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.webrtc.EglBase
import org.webrtc.RendererCommon

class SurfaceRenderView  : CardView {
    /**
     * Read by onConnecting and updateVideoEnable; a null value matches neither VIDEO nor AUDIO, so
     * neither special case applies.
     */
    private var callingType: CallingType? = null

    /**
     * Set only by injectPeer; until then every track lookup in this class yields null.
     */
    private var rtcPeer: RtcPeer? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    lateinit var binding: LayoutCallItemBinding

    init {
        // Passing false for attachToParent and then calling addView places the inflated root as
        // the card's only child.
        binding = LayoutCallItemBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    fun setCallingType(callingType: CallingType?) {
        this.callingType = callingType
    }


    /**
     * The default avatar is set at once, then the user is loaded in a coroutine and the avatar and
     * name are filled in on Dispatchers.Main. A peer with a null uid keeps the default avatar and
     * leaves the name untouched.
     */
    fun injectPeer(rtcPeer: RtcPeer) {
        this.rtcPeer = rtcPeer
        binding.ivAvatar.setImageResource(R.drawable.icon_default_avatar)
        this@SurfaceRenderView.getViewScope().launch {
            val uid = rtcPeer.uid ?: return@launch
            val user = IMCenter.getInstance().userManager.getUserInfoAsync(uid)
            withContext(Dispatchers.Main) {
                binding.ivAvatar.setAvatar(user?.name, user?.avatarBucketName, user?.avatarObjectKey, context.dp2px(120))
                // The label falls back from name to phone to an empty string, so a missing user
                // clears it.
                binding.tvName.text = user?.name ?: user?.phone ?: ""
            }
        }

        binding.ivSwitchCamera.setOnClickListener {
            // Only the local peer reacts: the camera switches, mirroring follows whether the new
            // device is front-facing, and that direction is sent over the channel.
            if (rtcPeer.isLocal) {
                val device = Call.call?.mediaCapture?.switchCamera()
                val isFront = device == RtcMediaCapture.CameraDevice.FrontFacing
                this.setCameraDirection(isFront)
                Call.call?.sendChannelMessage(rtcPeer.uid, null, null, isFront)
            }
        }
    }


    fun onConnecting(eglBaseContext: EglBase.Context?) {
        // 视频开关状态
        rtcPeer?.mediaStream?.videoTracks?.firstOrNull()?.also { videoTrack ->
            binding.render.setVisibility(if (rtcPeer?.isLocal == true) View.VISIBLE else View.INVISIBLE)

            // The renderer is only initialised when a video track exists; with no track it is set
            // GONE and never initialised.
            binding.render.init(eglBaseContext, null)
            binding.render.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
            binding.render.setEnableHardwareScaler(false)
            // Mirroring starts on, the same state the switch handler sets for a front-facing
            // camera.
            setCameraDirection(true)
            videoTrack.addSink(binding.render)
            // Final visibility follows the track's enabled flag and replaces the value set just
            // above.
            binding.render.setVisibility(if (videoTrack.enabled()) View.VISIBLE else View.INVISIBLE)
        } ?: run {
            binding.render.setVisibility(View.GONE)
        }

        // For the local peer, the calling type overrides the track state: VIDEO shows the
        // renderer, while any other type keeps it INVISIBLE so it still holds layout space.
        if (rtcPeer?.isLocal == true) {
            binding.llUser.setVisibility(View.GONE)
            binding.ivAvatar.setVisibility(View.GONE)
            if (callingType == CallingType.VIDEO) {
                binding.render.setVisibility(View.VISIBLE)
            } else {
                binding.render.setVisibility(View.INVISIBLE)
            }
        }
    }


    fun onConnected() {
        // Enabled video shows the renderer and hides the avatar. A disabled or missing track shows
        // the avatar instead, and the switch button appears only for a local peer with enabled
        // video.
        rtcPeer?.mediaStream?.videoTracks?.firstOrNull()?.also { videoTrack ->
            if (videoTrack.enabled()) {
                binding.ivAvatar.setVisibility(GONE)
                binding.render.setVisibility(VISIBLE)
                binding.ivSwitchCamera.setVisibility(if (rtcPeer?.isLocal == true) VISIBLE else GONE)
            } else {
                binding.render.setVisibility(GONE)
                binding.ivAvatar.setVisibility(VISIBLE)
                binding.ivSwitchCamera.setVisibility(GONE)
            }
        } ?: run {
            binding.render.setVisibility(View.GONE)
            binding.ivAvatar.setVisibility(VISIBLE)
            binding.ivSwitchCamera.setVisibility(GONE)
        }


        // 音频状态
        SLogger.d("isLocal:${rtcPeer?.isLocal};  videoTracks?.enabled(): ${rtcPeer?.mediaStream?.videoTracks?.firstOrNull()?.enabled()}")
        SLogger.d("isLocal:${rtcPeer?.isLocal};  audioTracks?.enabled(): ${rtcPeer?.mediaStream?.audioTracks?.firstOrNull()?.enabled()}")

        // A missing audio track counts as disabled; updateAudioEnable then finds no track, so the
        // icon is left unchanged.
        var enabled = rtcPeer?.mediaStream?.audioTracks?.firstOrNull()?.enabled() ?: false

        updateAudioEnable(enabled)
    }


    fun stopCallingStatus() {
        binding.llUser.setVisibility(VISIBLE)
    }


    fun setCameraDirection(isFontDirection: Boolean) {
        // Passing true mirrors the picture horizontally, as expected for a front camera preview.
        binding.render.setMirror(isFontDirection)
    }


    fun updateAudioEnable(enabled: Boolean) {
        rtcPeer?.mediaStream?.audioTracks?.firstOrNull()?.also { audioTrack ->
            SLogger.d("updateAudioEnable: enabled:$enabled")
            audioTrack.setEnabled(enabled)
            onAudioEnableChanged(enabled)
        }
    }

    fun updateVideoEnable(enabled: Boolean) {
        // 开启视频打电话
        if (rtcPeer?.isLocal == true && callingType == CallingType.AUDIO && enabled) {
            val call = Call.call
            val mediaCapture = call?.mediaCapture
            if (call != null && mediaCapture != null && !mediaCapture.isStartCapture) {
                mediaCapture?.startCapture()
            }

            binding.ivSwitchCamera.setVisibility(View.VISIBLE)
        }

        rtcPeer?.mediaStream?.videoTracks?.firstOrNull()?.also { videoTrack ->
            SLogger.d("updateVideoEnable: enabled:$enabled")
            videoTrack.setEnabled(enabled)
            onVideoEnableChanged(enabled)
        }
    }

    /**
     * Hides views with INVISIBLE rather than GONE, so they keep their layout space, unlike
     * onConnected.
     */
    private fun onVideoEnableChanged(isEnable: Boolean) {
        if (isEnable) {
            binding.render.setVisibility(VISIBLE)
            binding.ivAvatar.setVisibility(INVISIBLE)
            binding.ivSwitchCamera.setVisibility(if (rtcPeer?.isLocal == true) VISIBLE else GONE)
        } else {
            binding.render.setVisibility(INVISIBLE)
            binding.ivAvatar.setVisibility(VISIBLE)
            binding.ivSwitchCamera.setVisibility(GONE)
        }
    }


    /**
     * Only the icon changes here; the track's own state is set by updateAudioEnable.
     */
    private fun onAudioEnableChanged(isEnable: Boolean) {
        binding.ivAudioStatus.setImageResource(
            if (isEnable) R.drawable.ic_peer_audio_enable
            else R.drawable.ic_peer_audio_disable
        )
    }
}
