/*
 * Shows an ongoing call as a small floating view that follows the shared Call.call state. Before
 * the call is answered it shows the peer's avatar and an accept or cancel button; once the call is
 * connected it shows the remote video or the avatar, plus the running duration. Attaching the view
 * sets up the video renderer and starts collecting the call's status and duration flows; detaching
 * unhooks the remote tracks and releases the renderer.
 */
package com.ixlevel.whochat.ui.activity.call.widget

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixlevel.whochat.R
import com.ixlevel.whochat.constant.CallType
import com.ixlevel.whochat.databinding.AlertFloatVideoLayoutBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imlib.socket.SLogger
import com.ixlevel.whochat.imlib.util.getViewScope
import com.ixlevel.whochat.ui.activity.call.Call
import com.ixlevel.whochat.ui.activity.call.CallRoom
import com.ixlevel.whochat.ui.activity.call.CallingType
import org.webrtc.RendererCommon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The drag handling comes from BaseFloatTouchView; this class only fills and updates the content.
 */
class CallFloatView(context: Context) : BaseFloatTouchView(context) {
    /**
     * The layout is inflated without a parent and then added by hand, so it wraps its content and
     * is centred vertically in this frame.
     */
    private val binding = AlertFloatVideoLayoutBinding.inflate(LayoutInflater.from(context), null, false).also {
        addView(
            it.root, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            })
    }

    /**
     * Reads Call.call on every access, so every use can see null or a different call object.
     */
    private val call: Call?
        get() = Call.call

    // Declared above the init block, which sets it.
    private var renderInited = false

    init {
        this.initView()
    }

    private fun initView() {
        // One button serves both sides: the caller uses it to cancel, and the callee uses it to
        // accept.
        binding.llAccept.setOnClickListener {
            call?.also {
                if (it.isCaller) {
                    // The close message carries the offer type that matches the call's media,
                    // video or audio.
                    val callType = if (it.roomInfo?.callingType == CallingType.VIDEO) CallType.VideoOffer else CallType.AudioOffer
                    Call.sendClose(it.roomInfo, callType)
                    it.close()
                } else {
                    it.acceptCall()
                }
            }
        }

        // Tapping the rest of the view brings the call activity's task back to the front.
        binding.llRoot.setOnClickListener {
            call?.also {
                it.activity?.moveTaskToFront()
            }
        }


        // The renderer is set up only if eglBase exists when the view is built or attached;
        // otherwise it is not initialized.
        initRender()
    }

    private fun initRender() {
        // Stops a second init of the same renderer when the view is built and then attached.
        if (renderInited) return
        call?.also {
            it.eglBase?.also {
                binding.render.apply {
                    init(it.eglBaseContext, null)
                    setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
                    // Mirroring is on for all video drawn here, including the remote track.
                    setMirror(true)
                    setEnableHardwareScaler(false)
                }
                renderInited = true
            }
        }
    }

    /**
     * Runs on each attach, so every attach starts a new pair of collectors in the view's scope.
     */
    private fun initViewScope() {
        //监听通话状态变化
        getViewScope(this).launch(Dispatchers.Main) {
            // Only Calling and Speaking change the layout; any other status is just logged.
            call?.callStatusChange?.collect {
                SLogger.d("callStatusChange: " + it)
                when (it) {
                    CallRoom.CallStatus.Calling -> showCallingView()
                    CallRoom.CallStatus.Speaking -> showSpeakingView()
                    else -> {}
                }
            }
        }

        //监听通话时长变化
        getViewScope(this).launch(Dispatchers.Main) {
            call?.speakingDur?.collect {
                binding.tvDuration.text = it
            }
        }
    }

    internal fun showCallingView() {
        // Visibility changes below happen at once; the avatar is set later, once the suspended
        // user lookup returns, or with null fields if there is no call or no info.
        getViewScope(this).launch(Dispatchers.Main) {
            val userInfo = call?.roomInfo?.t?.let {
                IMCenter.getInstance().userManager.getUserInfoAsync(it)
            }
            binding.tvAvatar.setAvatar(userInfo?.name, userInfo?.avatarBucketName, userInfo?.avatarObjectKey, dp2px(context, 64))
        }

        binding.render.visibility = View.INVISIBLE
        binding.tvDuration.visibility = View.GONE
        binding.llAccept.visibility = View.VISIBLE
        binding.tvAvatar.visibility = View.VISIBLE
        // The caller gets a hang-up icon and the callee an accept icon for the same button.
        call?.also {
            if (it.isCaller) {
                binding.ivFuncImage.setImageResource(R.drawable.ic_calling_hangup)
                binding.tvFuncText.text = "取消"
            } else {
                binding.ivFuncImage.setImageResource(R.drawable.ic_call_float_accpet)
                binding.tvFuncText.text = "接听"
            }
        }
    }

    internal fun showSpeakingView() {
        binding.render.visibility = View.VISIBLE
        binding.tvDuration.visibility = View.VISIBLE
        binding.llAccept.visibility = View.GONE
        binding.tvAvatar.visibility = View.GONE
        call?.also {
            if (it.roomInfo?.callingType == CallingType.VIDEO) {
                // Each remote peer's first video track is drawn into the one shared renderer.
                it.callRoom?.peerList?.forEach {
                    if (!it.isLocal) {
                        it.mediaStream?.videoTracks?.firstOrNull()?.addSink(binding.render)
                    }
                }
            } else {
                // Audio calls reverse part of the setup above: the renderer is hidden and the
                // avatar is shown again.
                binding.render.visibility = View.INVISIBLE
                binding.tvDuration.visibility = View.VISIBLE
                binding.llAccept.visibility = View.GONE
                binding.tvAvatar.visibility = View.VISIBLE
            }

            getViewScope(this).launch(Dispatchers.Main) {
                val userInfo = call?.roomInfo?.t?.let {
                    IMCenter.getInstance().userManager.getUserInfoAsync(it)
                }
                binding.tvAvatar.setAvatar(userInfo?.name, userInfo?.avatarBucketName, userInfo?.avatarObjectKey, dp2px(context, 64))
            }
        }
    }

    override fun onAttachedToWindow() {
        Log.d("ActivityLifecycleCallbacks", "onAttachedToWindow, view:" + this)
        super.onAttachedToWindow()
        // Tries the renderer again here in case eglBase was missing when the view was built.
        initRender()
        initViewScope()
    }

    override fun onDetachedFromWindow() {
        Log.d("ActivityLifecycleCallbacks", "onDetachedFromWindow, view:" + this)
        // Sinks are removed before the release below, so no track keeps sending frames to a
        // released renderer.
        call?.callRoom?.peerList?.forEach {
            if (!it.isLocal) {
                it.mediaStream?.videoTracks?.firstOrNull()?.removeSink(binding.render)
            }
        }
        if (renderInited) {
            binding.render.release()
            // Resetting the flag lets the next attach set up the renderer again.
            renderInited = false
        }
        super.onDetachedFromWindow()
    }
}
