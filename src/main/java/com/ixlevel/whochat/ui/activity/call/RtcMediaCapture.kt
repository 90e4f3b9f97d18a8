/*
 * Builds the local audio and video tracks for a call and keeps them in one shared local
 * MediaStream. A PeerConnectionFactory must be set first, since every track, source and stream
 * comes from it. createVideoTrack picks a camera through createCameraCapture, which also sorts
 * device names into front, back and other lists. switchCamera later reads those lists and
 * curCameraDevice to move between facings. release stops capture and frees the texture helper used
 * by the capturer.
 */
package com.ixlevel.whochat.ui.activity.call

import android.util.Log
import android.widget.Toast
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.Logging
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnectionFactory
import org.webrtc.SurfaceTextureHelper

class RtcMediaCapture(val rtcSetting: RtcSetting? = null, val callRoom: CallRoom?) {
    private var factory: PeerConnectionFactory? = null
    private var videoCapture: CameraVideoCapturer? = null
    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    var localMediaStream: MediaStream? = null
        private set

    /**
     * Mandatory constraints handed to createAudioSource each time createAudioTrack runs.
     */
    private val audioConstraints = MediaConstraints().apply {
        this.mandatory.add(MediaConstraints.KeyValuePair("googEchoCancellation", "true"))
        this.mandatory.add(MediaConstraints.KeyValuePair("googEchoCancellation2", "true"))
        this.mandatory.add(MediaConstraints.KeyValuePair("googDAEchoCancellation", "true"))

        this.mandatory.add(MediaConstraints.KeyValuePair("googAutoGainControl", "true"))
        this.mandatory.add(MediaConstraints.KeyValuePair("googAutoGainControl2", "true"))

        this.mandatory.add(MediaConstraints.KeyValuePair("googHighpassFilter", "true"))
        this.mandatory.add(MediaConstraints.KeyValuePair("googNoiseSuppression", "true"))
    }
    /**
     * Read once at construction, so a later change to callRoom's activity is not seen here.
     */
    private var context: CallActivity? = callRoom?.activity

    /**
     * Filled by createCameraCapture; switchCamera only ever uses index 0 of a list.
     */
    private val frontFacings = ArrayList<String>()
    private val backFacings = ArrayList<String>()
    private val otherFacings = ArrayList<String>()
    private var curCameraDevice: CameraDevice? = null

    var isStartCapture = false
        private set

    /**
     * Call before createAudioTrack or createVideoTrack, otherwise each factory?. call yields null
     * and no track or stream is made.
     */
    fun setPeerConnectionFactory(peerConnectionFactory: PeerConnectionFactory?) {
        this.factory = peerConnectionFactory
    }

    fun createAudioTrack() {
        val audioSource = factory?.createAudioSource(audioConstraints)
        val audioTrack = factory?.createAudioTrack(AUDIO_TRACK_ID, audioSource)
        audioTrack?.setEnabled(true)
        audioTrack?.setVolume(20.0)

        // Whichever of the two create methods runs first makes the stream, and the other adds its
        // track to that same stream.
        if (localMediaStream == null) localMediaStream = factory?.createLocalMediaStream("local-stream1")
        localMediaStream?.addTrack(audioTrack)
    }

    /**
     * Order matters: the helper and capturer exist before the source is made, and initialize ties
     * the capturer to the helper and the source's observer before any startCapture.
     */
    fun createVideoTrack() {
        val eglBaseContext = callRoom?.call?.eglBase?.eglBaseContext
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBaseContext)
        videoCapture = createVideoCapture()
        // With no usable camera, the method returns here: the texture helper stays created, but no
        // video track is added to the stream.
        if (videoCapture == null) {
            Log.e("WebrtcCall", "create videoCapture fail.")
            return
        }
        val videoSource = factory?.createVideoSource(videoCapture!!.isScreencast)
        videoCapture!!.initialize(surfaceTextureHelper, context, videoSource?.capturerObserver)

        // Audio-only calls still get a video track, but it is created disabled and the camera is
        // not started.
        if (callRoom?.call?.roomInfo?.callingType == CallingType.VIDEO) {
            startCapture()
        }

        val videoTrack = factory?.createVideoTrack(VIDEO_TRACK_ID, videoSource)
        videoTrack?.setEnabled(callRoom?.call?.roomInfo?.callingType == CallingType.VIDEO)

        if (localMediaStream == null) localMediaStream = factory?.createLocalMediaStream("local-stream1")
        localMediaStream?.addTrack(videoTrack)
    }

    /**
     * Requires a capturer from createVideoTrack, otherwise the !! throws; it requests 1280x720 at
     * 40 fps.
     */
    fun startCapture() {
        isStartCapture = true
        videoCapture!!.startCapture(DEFAULT_WIDTH, DEFAULT_HEIGHT, DEFAULT_FRAMERATE)
    }

    /**
     * Camera2 is used when the context supports it, otherwise Camera1.
     */
    private fun createVideoCapture(): CameraVideoCapturer?  =
        if (Camera2Enumerator.isSupported(context)) {
            createCameraCapture(Camera2Enumerator(context))
        } else {
            createCameraCapture(Camera1Enumerator(true))
        }

    /**
     * The first non-null capturer wins, and curCameraDevice records its facing group. Example:
     * back "0", front "1" gives frontFacings ["1"], so "1" is tried first and FrontFacing is set.
     * Returns null, leaving curCameraDevice untouched, when no device yields a capturer.
     */
    private fun createCameraCapture(enumerator: CameraEnumerator): CameraVideoCapturer? {
        val deviceNames = enumerator.deviceNames
        // Group the device names by facing, then try front, back and other cameras in turn
        for (deviceName in deviceNames) {
            Log.d("WebrtcCall", "camera deviceName:$deviceName")
            if (enumerator.isFrontFacing(deviceName)) {
                frontFacings.add(deviceName)
            } else if (enumerator.isBackFacing(deviceName)) {
                backFacings.add(deviceName)
            } else {
                otherFacings.add(deviceName)
            }
        }
        for (deviceName in frontFacings) {
            Logging.d("WebrtcCall", "Creating front facing camera capturer.")
            val videoCapture = enumerator.createCapturer(deviceName, null)
            if (videoCapture != null) {
                curCameraDevice = CameraDevice.FrontFacing
                return videoCapture
            }
        }
        for (deviceName in backFacings) {
            Logging.d("WebrtcCall", "Creating back facing camera capturer.")
            val videoCapture = enumerator.createCapturer(deviceName, null)
            if (videoCapture != null) {
                curCameraDevice = CameraDevice.BackFacing
                return videoCapture
            }
        }
        for (deviceName in otherFacings) {
            Logging.d("WebrtcCall", "Creating other facing camera capturer.")
            val videoCapture = enumerator.createCapturer(deviceName, null)
            if (videoCapture != null) {
                curCameraDevice = CameraDevice.OtherFacing
                return videoCapture
            }
        }
        return null
    }

    /**
     * Moves to another facing group in the order shown per case and returns the recorded facing,
     * which is set before the capturer is asked to switch. Example: on FrontFacing with
     * backFacings ["0"], it switches to "0" and returns BackFacing. If no capturer was ever made,
     * curCameraDevice is null and null is returned.
     */
    fun switchCamera(): CameraDevice? {
        curCameraDevice?.also {
            when (it) {
                CameraDevice.FrontFacing -> {
                    if (backFacings.isNotEmpty()) {
                        curCameraDevice = CameraDevice.BackFacing
                        videoCapture?.switchCamera(null, backFacings[0])
                    } else if (otherFacings.isNotEmpty()) {
                        curCameraDevice = CameraDevice.OtherFacing
                        videoCapture?.switchCamera(null, otherFacings[0])
                    } else {
                        // No other facing group has a camera, so the facing stays unchanged.
                        showSwitchCameraToast()
                    }
                }
                CameraDevice.BackFacing -> {
                    if (frontFacings.isNotEmpty()) {
                        curCameraDevice = CameraDevice.FrontFacing
                        videoCapture?.switchCamera(null, frontFacings[0])
                    } else if (otherFacings.isNotEmpty()) {
                        curCameraDevice = CameraDevice.OtherFacing
                        videoCapture?.switchCamera(null, otherFacings[0])
                    } else {
                        showSwitchCameraToast()
                    }
                }
                CameraDevice.OtherFacing -> {
                    if (frontFacings.isNotEmpty()) {
                        curCameraDevice = CameraDevice.FrontFacing
                        videoCapture?.switchCamera(null, frontFacings[0])
                    } else if (backFacings.isNotEmpty()) {
                        curCameraDevice = CameraDevice.BackFacing
                        videoCapture?.switchCamera(null, backFacings[0])
                    } else {
                        showSwitchCameraToast()
                    }
                }
            }
        }
        return curCameraDevice
    }

    private fun showSwitchCameraToast() {
        // Shown only when the activity was available at construction.
        context?.also {
            Toast.makeText(it, "暂无其余可用摄像头", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Stops capturing and disposes the capture texture helper; the capturer, tracks and stream
     * are not disposed here.
     */
    fun release() {
        // Capture is stopped before the helper it was initialized with is disposed.
        videoCapture?.stopCapture()
        surfaceTextureHelper?.dispose()
        surfaceTextureHelper = null
    }

    /**
     * Facing group of the device the capturer is currently set to.
     */
    enum class CameraDevice {
        FrontFacing,
        BackFacing,
        OtherFacing
    }

    companion object {
        /**
         * Resolution and frame rate passed to startCapture.
         */
        const val DEFAULT_WIDTH = 1280
        const val DEFAULT_HEIGHT = 720
        const val DEFAULT_FRAMERATE = 40

        /**
         * Ids given to the tracks created by this class.
         */
        private const val VIDEO_TRACK_ID = "video1"
        private const val AUDIO_TRACK_ID = "audio1"
    }
}
