/*
 * Shows a small overlay window on top of other apps for the current Call, which the user can drag,
 * tap to bring the call activity forward, or press to cancel or accept. onCreate adds the overlay
 * view to the WindowManager and wires its listeners. It also sets up the video renderer with the
 * call's EGL context and starts coroutines that follow the call's status and duration flows.
 * Status changes switch between showCallingView and showSpeakingView, which change what is visible
 * and, for video calls, attach remote video tracks to the renderer. onDestroy detaches those
 * tracks, releases the renderer, removes the overlay and cancels the coroutines.
 */
package com.ixlevel.whochat.ui.activity.call

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import com.ixlevel.whochat.R
import com.ixlevel.whochat.constant.CallType
import com.ixlevel.whochat.databinding.AlertFloatVideoLayoutBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imlib.socket.SLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.webrtc.RendererCommon
import kotlin.math.abs

class FloatVideoWindowService : Service() {
    private val job = SupervisorJob()
    /**
     * UI work is launched on this scope with Dispatchers.Main, and cancelling job in onDestroy
     * stops every collector it started.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Read from Call.call on each access, so it gives the current call or null. Every use is
     * null-guarded, so with no call the handlers and views do nothing.
     */
    private val call: Call? get() = Call.call

    /**
     * Last raw pointer position seen in ACTION_MOVE, used to work out each drag step.
     */
    private var mTouchCurrentX = 0f
    private var mTouchCurrentY = 0f

    // window的管理者
    private var mWindowManager: WindowManager? = null
    private var wmParams: LayoutParams? = null

    //移动过程中的标记
    private var isMove = false
    private var clickflag = false
    /**
     * mTouchStart* is the reference point for the next move step and moves forward after each
     * MOVE. mStart* and mStop* keep the DOWN and UP positions to tell a drag from a tap.
     */
    private var mTouchStartX = 0f
    private var mTouchStartY = 0f
    private var mStartX = 0f
    private var mStartY = 0f
    private var mStopX = 0f
    private var mStopY = 0f

    inner class MyBinder : Binder() {
        val service: FloatVideoWindowService
            get() = this@FloatVideoWindowService // 获取当前Service的实例
    }

    override fun onBind(intent: Intent): IBinder? {
        return MyBinder()
    }

    internal var binding: AlertFloatVideoLayoutBinding? = null

    override fun onCreate() {
        super.onCreate()
        mWindowManager = applicationContext.getSystemService(WINDOW_SERVICE) as WindowManager

        // Top-left gravity makes x=70 and y=210 pixel offsets from the screen's top-left corner.
        // The overlay is sized 88x116 dp.
        wmParams = LayoutParams().apply {
            type = LayoutParams.TYPE_APPLICATION_OVERLAY
            flags =
                LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCH_MODAL or LayoutParams.FLAG_LAYOUT_IN_SCREEN or LayoutParams.FLAG_LAYOUT_INSET_DECOR or LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            width = dp2px(context = this@FloatVideoWindowService, 88)
            height = dp2px(context = this@FloatVideoWindowService, 116)
            gravity = Gravity.LEFT or Gravity.TOP
            x = 70
            y = 210
        }

        binding =
            AlertFloatVideoLayoutBinding.inflate(
                LayoutInflater.from(this@FloatVideoWindowService.applicationContext),
                null,
                false
            )
        // Added here and removed in onDestroy. The drag listener moves the overlay by changing
        // this same wmParams object.
        mWindowManager?.addView(binding?.root, wmParams)

        // The touch listener returns true only when UP ends a drag. That stops the view's own
        // touch handling from finishing the tap, so the click listener below does not fire after a
        // drag.
        binding?.llRoot?.setOnTouchListener(FloatingListener())
        binding?.llAccept?.setOnClickListener {
            call?.let {
                // For the caller the button cancels: sendClose gets the room info with VideoOffer
                // for video rooms or AudioOffer otherwise, and then the call is closed. For the
                // callee it accepts the call.
                if (it.isCaller) {
                    Call.sendClose(
                        it.roomInfo, if (it.roomInfo?.callingType == CallingType.VIDEO) {
                            CallType.VideoOffer
                        } else {
                            CallType.AudioOffer
                        }
                    )
                    it.close()
                } else {
                    it.acceptCall()
                }
            }
        }
        binding?.llRoot?.setOnClickListener {
            call?.activity?.moveTaskToFront()
        }
        // The renderer is set up only when the call has an EGL base. showSpeakingView relies on
        // this before it adds video sinks.
        call?.eglBase?.let {
            binding?.render?.apply {
                init(it.eglBaseContext, null)
                setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
                setMirror(true)
                setEnableHardwareScaler(false)
            }
        }

        scope.launch(Dispatchers.Main) {
            // Only Calling and Speaking switch the layout. Other states leave the overlay as it
            // is.
            call?.callStatusChange?.collect {
                SLogger.d("callStatusChange: $it")
                when (it) {
                    CallRoom.CallStatus.Calling -> showCallingView()
                    CallRoom.CallStatus.Speaking -> showSpeakingView()
                    else -> {}
                }
            }
        }

        scope.launch(Dispatchers.Main) {
            call?.speakingDur?.collect {
                binding?.tvDuration?.text = it
            }
        }
    }

    internal fun showCallingView() {
        // The avatar is loaded in a coroutine from the user id in roomInfo.t, and setAvatar gets
        // nulls if there is no call or id. The visibility changes below run right away, without
        // waiting for it.
        scope.launch(Dispatchers.Main) {
            val toUser = call?.roomInfo?.t?.let {
                IMCenter.getInstance().userManager.getUserInfoAsync(it)
            }
            binding?.tvAvatar?.setAvatar(
                toUser?.name,
                toUser?.avatarBucketName,
                toUser?.avatarObjectKey,
                dp2px(this@FloatVideoWindowService, 64),
            )
        }

        binding?.render?.visibility = View.INVISIBLE
        binding?.tvDuration?.visibility = View.GONE
        binding?.llAccept?.visibility = View.VISIBLE
        binding?.tvAvatar?.visibility = View.VISIBLE

        // The caller gets a hang-up icon with the "取消" label, and the callee gets an accept icon
        // with "接听".
        call?.let {
            if (it.isCaller) {
                binding?.ivFuncImage?.setImageResource(R.drawable.ic_calling_hangup)
                binding?.tvFuncText?.text = "取消"
            } else {
                binding?.ivFuncImage?.setImageResource(R.drawable.ic_call_float_accpet)
                binding?.tvFuncText?.text = "接听"
            }
        }
    }

    internal fun showSpeakingView() {
        scope.launch(Dispatchers.Main) {
            val toUser = call?.roomInfo?.t?.let {
                IMCenter.getInstance().userManager.getUserInfoAsync(it)
            }

            binding?.tvAvatar?.setAvatar(
                toUser?.name,
                toUser?.avatarBucketName, toUser?.avatarObjectKey,
                dp2px(this@FloatVideoWindowService, 64),
            )
        }
        binding?.render?.visibility = View.VISIBLE
        binding?.tvDuration?.visibility = View.VISIBLE
        binding?.llAccept?.visibility = View.GONE
        binding?.tvAvatar?.visibility = View.GONE

        call?.let {
            if (it.roomInfo?.callingType == CallingType.VIDEO) {
                // The first video track of each non-local peer feeds the overlay renderer, so it
                // shows the other side. With several remote peers, all of them feed the same
                // renderer.
                it.callRoom?.peerList?.forEach { peer ->
                    if (!peer.isLocal) {
                        binding?.render?.let { render ->
                            peer.mediaStream?.videoTracks?.firstOrNull()?.addSink(render)
                        }
                    }
                }
            } else {
                // An audio call keeps the duration visible but shows the avatar in place of the
                // video view.
                binding?.render?.visibility = View.INVISIBLE
                binding?.tvDuration?.visibility = View.VISIBLE
                binding?.llAccept?.visibility = View.GONE
                binding?.tvAvatar?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 设置window属性
     */
    private val windowsParams: LayoutParams
        get() {
            val params = LayoutParams()
            wmParams = params

            // 设置window type
            params.type = LayoutParams.TYPE_APPLICATION_OVERLAY

            // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
            params.flags =
                LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCH_MODAL or LayoutParams.FLAG_LAYOUT_IN_SCREEN or LayoutParams.FLAG_LAYOUT_INSET_DECOR or LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH

            // 设置悬浮窗口长宽数据
            params.width = LayoutParams.WRAP_CONTENT
            params.height = LayoutParams.WRAP_CONTENT

            return wmParams!!
        }

    override fun onDestroy() {
        super.onDestroy()
        // Sinks are removed from every peer's first video track before release, so no track keeps
        // sending frames to a released renderer.
        binding?.render?.let { render ->
            call?.callRoom?.peerList?.forEach { peer ->
                peer.mediaStream?.videoTracks?.firstOrNull()?.removeSink(render)
            }
            render.release()
        }
        binding?.let { mWindowManager?.removeView(it.root) }
        job.cancel()
    }

    @SuppressLint("ClickableViewAccessibility")
    private inner class FloatingListener : OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each gesture starts as a tap, and both the move reference point and the DOWN
                    // position are set to where the touch began.
                    isMove = false
                    mTouchStartX = event.rawX
                    mTouchStartY = event.rawY
                    mStartX = event.rawX
                    mStartY = event.rawY
                }

                MotionEvent.ACTION_UP -> {
                    mStopX = event.rawX
                    mStopY = event.rawY
                    // A drag is an offset of at least 1 px in screen coordinates between DOWN
                    // and UP. Anything smaller counts as a tap.
                    if (abs(mStartX - mStopX) >= 1
                        || abs(mStartY - mStopY) >= 1
                    ) {
                        isMove = true
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    mTouchCurrentX = event.rawX
                    mTouchCurrentY = event.rawY
                    // Each MOVE shifts the window by the pointer travel since the last event. For
                    // example, x=70 with the last rawX at 300 and the new rawX at 312 gives x=82,
                    // and 312 becomes the new reference.
                    wmParams?.x = wmParams!!.x.plus((mTouchCurrentX - mTouchStartX).toInt())
                    wmParams?.y = wmParams!!.y.plus((mTouchCurrentY - mTouchStartY).toInt())
                    //刷新
                    mWindowManager?.updateViewLayout(binding?.root, wmParams)
                    mTouchStartX = mTouchCurrentX
                    mTouchStartY = mTouchCurrentY
                }
            }
            // DOWN and MOVE return false so the view's own handling still gets them. UP returns
            // true only after a drag.
            return isMove
        }
    }
}
