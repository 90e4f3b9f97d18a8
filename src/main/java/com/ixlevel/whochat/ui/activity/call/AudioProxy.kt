/*
 * Routes call audio between speaker, earpiece, wired headset and Bluetooth, and tracks which of
 * these is active. start() saves the current mode, communication device and activity volume
 * stream, registers a device callback, requests voice-communication focus and picks an initial
 * route; stop() restores what start() saved and releases the callback and focus. The change2
 * methods switch routes by picking an entry from the available communication devices on Android S
 * and later, or by toggling the legacy speakerphone, SCO and wired-headset flags on older
 * versions. getOutputDevice maps the active route to AudioDevice, and each change2 method uses it
 * to skip a switch already in effect. The device callback reroutes on plug and unplug and reports
 * the chosen route through onAudioDeviceChangeListener.
 */
package com.ixlevel.whochat.ui.activity.call

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * Suppresses lint's permission check, for example on the AudioRecord built in
 * validateMicAvailability. The caller must already hold the needed permissions.
 */
@SuppressLint("MissingPermission")
class AudioProxy(val context: Context) {
	/**
	 * Tag shared by every log line in the class.
	 */
	val TAG = "RTCAudioManager"

	/**
	 * The four routes this class reports. getOutputDevice folds BLE types into BLUETOOTH and USB
	 * audio into WIRED_HEADSET.
	 */
	enum class AudioDevice {
		SPEAKER_PHONE,
		WIRED_HEADSET,
		EARPIECE,
		BLUETOOTH,
	}

	/**
	 * Stays MODE_INVALID until start() captures the real mode. stop() writes it back.
	 */
	private var savedAudioMode = AudioManager.MODE_INVALID
	/**
	 * Stays null when context is not an Activity, and stop() then leaves the volume stream
	 * untouched.
	 */
	private var oldVolumeControlStream: Int? = null
	/**
	 * Only filled on S and later. When it is null, stop() clears the communication device instead
	 * of setting one.
	 */
	private var oldDevice: AudioDeviceInfo? = null
	/**
	 * Set to true when any Bluetooth or BLE output exists after an addition. Set to false only
	 * when none remain after a removal.
	 */
	private var hasBluetoothDevices = false

	private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

	/**
	 * Kept so that stop() can unregister the same instance start() registered.
	 */
	private var audioDeviceCallback: AudioDeviceCallback? = null

	/**
	 * Kept so that stop() abandons the same request. It is nulled afterwards, so a second stop()
	 * skips the abandon.
	 */
	private var focusRequest: AudioFocusRequest? = null

	/**
	 * Invoked only from the device callback, after it picks a route. Calls to the change2 methods
	 * and start() do not fire it.
	 */
	var onAudioDeviceChangeListener: ((newAudioDevice: AudioDevice) -> Unit)? = null

	/**
	 * Holds the inverse of the last setAudioDeviceEnable argument. Every change2 call resets it to
	 * false.
	 */
	var isMute = false

	/**
	 * Debug dump of routing state. The Bluetooth line ORs the SCO and A2DP flags, so either one
	 * reads as true.
	 */
	fun printMode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			Log.d(TAG, "\n" + "----------------------communicationDevice---------------------------")
			Log.d(TAG, "communicationDevice: type:" + audioManager.getCommunicationDevice()?.type)
			Log.d(TAG, "----------------------communicationDevice---------------------------" + "\n")

			Log.d(
				TAG,
				"\n" + "----------------------AvailableCommunicationDevices---------------------------"
			)
			audioManager.getAvailableCommunicationDevices().forEach {
				Log.d(TAG, "availableCommunicationDevice: type:" + it?.type)
			}
			Log.d(
				TAG,
				"----------------------AvailableCommunicationDevices---------------------------" + "\n"
			)
		}

		Log.d(
			TAG,
			"bluetoothScoOn: " + (audioManager.isBluetoothScoOn() or audioManager.isBluetoothA2dpOn())
		)
		Log.d(TAG, "speakerphoneOn: " + audioManager.isSpeakerphoneOn())
		Log.d(TAG, "hasWiredHeadset: " + hasWiredHeadset())

		Log.d(TAG, "outputDevice: " + getOutputDevice())
		Log.d(TAG, "routing:" + audioManager.getRouting(-1))
		Log.d(TAG, "mode:" + audioManager.getMode())
		Log.d(TAG, "STREAM_VOICE_CALL:" + audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL))
		Log.d(TAG, "STREAM_SYSTEM:" + audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM))
		Log.d(TAG, "STREAM_RING:" + audioManager.getStreamVolume(AudioManager.STREAM_RING))
		Log.d(TAG, "STREAM_MUSIC:" + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
		Log.d(TAG, "STREAM_ALARM:" + audioManager.getStreamVolume(AudioManager.STREAM_ALARM))
		Log.d(TAG, "STREAM_NOTIFICATION:" + audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION))
		Log.d(TAG, "STREAM_DTMF:" + audioManager.getStreamVolume(AudioManager.STREAM_DTMF))
		Log.d(TAG, "STREAM_ACCESSIBILITY:" + audioManager.getStreamVolume(AudioManager.STREAM_ACCESSIBILITY))
		Log.d(TAG, "volumeFixed:" + audioManager.isVolumeFixed())
	}
	
    /**
     * Order matters: the mode and device are saved before anything changes them, so stop() can
     * return to what the app found.
     */
    fun start() {
        // Store current audio state so we can restore it when stop() is called.
        savedAudioMode = audioManager.getMode()
		Log.d(TAG, "savedAudioMode: $savedAudioMode")
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			oldDevice = audioManager.communicationDevice
		}
		(context as? Activity)?.let {
			// While the call runs, hardware volume keys adjust only the call stream.
			oldVolumeControlStream = it.volumeControlStream
			// 仅允许通话音量
			it.volumeControlStream = AudioManager.STREAM_VOICE_CALL
		}


		// Registration also delivers the devices already connected to onAudioDevicesAdded, so this
		// callback can route before the initial selection at the end of start().
		audioDeviceCallback = object : AudioDeviceCallback() {
			override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
				super.onAudioDevicesAdded(addedDevices)

				// Scans all current outputs, not just the added batch, including BLE types.
				if (audioOutputAvailable(AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
					|| audioOutputAvailable(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)
					|| audioOutputAvailable(AudioDeviceInfo.TYPE_BLE_BROADCAST)
					|| audioOutputAvailable(AudioDeviceInfo.TYPE_BLE_HEADSET)
					|| audioOutputAvailable(AudioDeviceInfo.TYPE_BLE_SPEAKER)
				) {
					hasBluetoothDevices = true
				}
				Log.d(TAG, "onAudioDevicesAdded:")

				var hasBluetooth = false
				var hasWired = false
				// Only the added batch picks the route, and Bluetooth wins over wired. For
				// example, a batch holding an SCO device and a USB device routes to Bluetooth. A
				// batch with only BLE devices changes no route here.
				addedDevices?.forEach {
					if (it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
						|| it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
					) {
						hasBluetooth = true
					}
					if (it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
						|| it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
						|| it.type == AudioDeviceInfo.TYPE_USB_DEVICE
					) {
						hasWired = true
					}
				}
				// The listener fires even when the change2 call does nothing, for instance because
				// the route is already Bluetooth.
				if (hasBluetooth) {
					change2Bluetooth()
					onAudioDeviceChangeListener?.invoke(AudioDevice.BLUETOOTH)
				} else if (hasWired) {
				change2WiredHeadSet()
					onAudioDeviceChangeListener?.invoke(AudioDevice.WIRED_HEADSET)
				}
			}

			// After a removal the route is re-chosen from what remains: Bluetooth, then wired,
			// then earpiece. The speaker is never chosen, so unplugging anything while on speaker
			// with nothing else left moves audio to the earpiece.
			override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
				super.onAudioDevicesRemoved(removedDevices)
				if (!audioOutputAvailable(AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
					&& !audioOutputAvailable(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)
					&& !audioOutputAvailable(AudioDeviceInfo.TYPE_BLE_BROADCAST)
					&& !audioOutputAvailable(AudioDeviceInfo.TYPE_BLE_HEADSET)
					&& !audioOutputAvailable(AudioDeviceInfo.TYPE_BLE_SPEAKER)
				) {
					hasBluetoothDevices = false
				}

				Log.d(TAG, "onAudioDevicesRemoved:")


                when {
                    isBluetoothEnable() -> {
                        change2Bluetooth()
                        onAudioDeviceChangeListener?.invoke(AudioDevice.BLUETOOTH)
                    }
                    isWiredHeadsetEnable() -> {
                        change2WiredHeadSet()
                        onAudioDeviceChangeListener?.invoke(AudioDevice.WIRED_HEADSET)
                    }
                    else -> {
                        change2EarPiece()
                        onAudioDeviceChangeListener?.invoke(AudioDevice.EARPIECE)
                    }
                }

			}
		}
		// A null handler delivers the callbacks on the main thread.
		audioDeviceCallback?.let {
			audioManager.registerAudioDeviceCallback(it, null)
		}

		// Asks for full focus with voice-communication attributes. Delayed gain is refused, so the
		// request is either granted or denied at once.
		val focusRequestBuilder = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
		val audioAttrs = AudioAttributes.Builder()
			.setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
			.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
		focusRequestBuilder.setAudioAttributes(audioAttrs)
		focusRequestBuilder.setAcceptsDelayedFocusGain(false)
		focusRequestBuilder.setOnAudioFocusChangeListener(
			object : AudioManager.OnAudioFocusChangeListener {
				// Focus changes are only logged; losing focus leaves routing as it is.
				override fun onAudioFocusChange(focusChange: Int) {
					Log.d(TAG, "onAudioFocusChange: $focusChange")
				}
			}, Handler(Looper.getMainLooper())
		)

		focusRequest = focusRequestBuilder.build()
		audioManager.requestAudioFocus(focusRequest!!)


		// The log label says oldDevice, but the value is the current route, read before any change
		// here.
		val outputDevice = getOutputDevice()
		Log.d(TAG, "oldDevice: ${outputDevice}")

        // Because getOutputDevice already reports BLUETOOTH or WIRED_HEADSET here, those change2
        // calls pass their guard false and only re-enable remote tracks. Only the last branch
        // changes routing: it sets communication mode and moves the speaker to the earpiece.
        if (outputDevice == AudioDevice.BLUETOOTH) {
            change2Bluetooth()
        } else if (outputDevice == AudioDevice.WIRED_HEADSET) {
            change2WiredHeadSet()
        } else {
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            if (outputDevice == AudioDevice.SPEAKER_PHONE) {
                change2EarPiece()
            }
        }
	}

	/**
	 * On S and later the saved oldDevice is restored. Every version restores the mode saved
	 * in start().
	 */
	fun stop() {
		// On S and later the saved device is restored before the mode. Older versions also shut
		// down SCO, which change2Bluetooth may have started.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			if (oldDevice != null) {
				audioManager.setCommunicationDevice(oldDevice!!)
			} else {
				audioManager.clearCommunicationDevice()
			}
			audioManager.mode = savedAudioMode
		} else {
			audioManager.stopBluetoothSco()
			audioManager.isBluetoothScoOn = false
			audioManager.mode = savedAudioMode
		}
		(context as? Activity)?.let {
			if (oldVolumeControlStream != null) {
				it.volumeControlStream = oldVolumeControlStream!!
			}
		}

		audioManager.unregisterAudioDeviceCallback(audioDeviceCallback)

		// Abandon audio focus. Gives the previous focus owner, if any, focus.
		focusRequest?.let {
			audioManager.abandonAudioFocusRequest(it)
			focusRequest = null
		}

	}

	/**
	 * On S and later the result comes from the communication device type, and a null or unlisted
	 * type counts as EARPIECE. Older versions check in this order: Bluetooth, then speaker, then
	 * wired, then earpiece. For example, with the speaker on and a headset plugged in, the result
	 * is SPEAKER_PHONE.
	 */
	fun getOutputDevice(): AudioDevice {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			return when (audioManager.communicationDevice?.type) {
				AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
				AudioDeviceInfo.TYPE_BLE_SPEAKER,
				AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
				AudioDeviceInfo.TYPE_BLE_HEADSET,
				AudioDeviceInfo.TYPE_BLE_BROADCAST -> AudioDevice.BLUETOOTH
				AudioDeviceInfo.TYPE_WIRED_HEADSET,
				AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
				AudioDeviceInfo.TYPE_USB_DEVICE -> AudioDevice.WIRED_HEADSET
				AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> AudioDevice.SPEAKER_PHONE
				AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> AudioDevice.EARPIECE
				else -> {
					AudioDevice.EARPIECE
				}
			}
		} else {
			if (audioManager.isBluetoothScoOn() or audioManager.isBluetoothA2dpOn()) {
				return AudioDevice.BLUETOOTH
			} else if (audioManager.isSpeakerphoneOn()) {
				return AudioDevice.SPEAKER_PHONE
			} else if (audioManager.isWiredHeadsetOn()) {
				return AudioDevice.WIRED_HEADSET
			} else {
				return AudioDevice.EARPIECE
			}
		}
	}

	/**
	 * On S and later, returns true if any Bluetooth or BLE device is listed as available; the
	 * reversed order does not change the result. On older versions it reports whether Bluetooth
	 * routing is switched on, not whether a device is connected.
	 */
	fun isBluetoothEnable(): Boolean {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				audioManager.getAvailableCommunicationDevices().reversed().forEach {
					if (it?.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
						|| it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
						|| it.type == AudioDeviceInfo.TYPE_BLE_HEADSET
						|| it.type == AudioDeviceInfo.TYPE_BLE_BROADCAST
						|| it.type == AudioDeviceInfo.TYPE_BLE_SPEAKER
					) {
						return true
					}
				}
				return false
			} else {
				return audioManager.isBluetoothA2dpOn() or audioManager.isBluetoothScoOn()
			}
		}
	
	/**
	 * On S and later, checks the available communication devices. On older versions it uses the
	 * legacy wired-headset flag.
	 */
	fun isWiredHeadsetEnable(): Boolean {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				audioManager.getAvailableCommunicationDevices().forEach {
					if (it?.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
						|| it?.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
						|| it?.type == AudioDeviceInfo.TYPE_USB_DEVICE
					) {
						return true
					}
				}
				return false
			} else {
				return audioManager.isWiredHeadsetOn()
			}
		}

	/**
	 * Checks every output device, not just communication devices. It is used only by printMode.
	 */
	private fun hasWiredHeadset(): Boolean {
			val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
			for (device in devices) {
				if (device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
					Log.d(TAG, "hasWiredHeadset() found wired headset")
					return true
				} else if (device.type == AudioDeviceInfo.TYPE_USB_DEVICE) {
					Log.d(TAG, "hasWiredHeadset() found USB audio device")
					return true
				} else if (device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
					Log.d(TAG, "hasWiredHeadset() found wired headphones device")
					return true
				}
			}
			return false
		}

	/**
	 * Returns false when the device has no audio output feature. Otherwise it returns true if any
	 * output has the given type.
	 */
	private fun audioOutputAvailable(type: Int): Boolean {
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT)) {
			return false
		}
		val available = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).find {
			it.type == type
		} != null
		Log.d(TAG, "available: type:$type=$available")
		return available
	}

	/**
	 * On S and later, speaker output uses MODE_NORMAL while the other routes use
	 * MODE_IN_COMMUNICATION. If no built-in speaker is listed, nothing changes.
	 */
	fun change2Speaker() {
		setAudioDeviceEnable(true)
        if (getOutputDevice() != AudioDevice.SPEAKER_PHONE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                audioManager.availableCommunicationDevices.firstOrNull {
                    it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
                }?.let {
                    audioManager.setMode(AudioManager.MODE_NORMAL)
                    audioManager.setCommunicationDevice(it)
                    Log.d(TAG, "setCommunicationDevice: ${it.type}")
                }
            } else {
                audioManager.stopBluetoothSco()
                audioManager.isBluetoothScoOn = false
                audioManager.isWiredHeadsetOn = false
                audioManager.setMode(AudioManager.MODE_NORMAL)
                audioManager.isSpeakerphoneOn = true
                Log.d(TAG, "isSpeakerphoneOn = true")
            }
        }
	}

	/**
	 * Same pattern as change2Speaker, except the target is the earpiece and the mode is
	 * MODE_IN_COMMUNICATION. On older versions it clears every other route flag and keeps only the
	 * mode.
	 */
	fun change2EarPiece() {
		setAudioDeviceEnable(true)
        if (getOutputDevice() != AudioDevice.EARPIECE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                audioManager.availableCommunicationDevices.firstOrNull {
                    it.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
                }?.let {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
                    audioManager.setCommunicationDevice(it)
                    Log.d(TAG, "setCommunicationDevice: ${it.type}")
                }
            } else {
                audioManager.stopBluetoothSco()
                audioManager.isSpeakerphoneOn = false
                audioManager.isBluetoothScoOn = false
                audioManager.isWiredHeadsetOn = false
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
                Log.d(TAG, "EarPiece = true")
            }
        }
	}

	/**
	 * Unlike speaker and earpiece, this also requires a wired or USB device to be available first.
	 */
	fun change2WiredHeadSet() {
		setAudioDeviceEnable(true)
        if (isWiredHeadsetEnable() && getOutputDevice() != AudioDevice.WIRED_HEADSET) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                audioManager.availableCommunicationDevices.firstOrNull {
                    it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || it.type == AudioDeviceInfo.TYPE_USB_DEVICE
                }?.let {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
                    audioManager.setCommunicationDevice(it)
                    Log.d(TAG, "setCommunicationDevice: ${it.type}")
                }
            } else {
                audioManager.stopBluetoothSco()
                audioManager.isBluetoothScoOn = false
                audioManager.isSpeakerphoneOn = false
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
                audioManager.isWiredHeadsetOn = true
                Log.d(TAG, "isWiredHeadsetOn = true")
            }
        }
	}

	/**
	 * On S and later, it takes the first Bluetooth or BLE entry in list order. Older versions
	 * start SCO before raising the SCO flag.
	 */
	fun change2Bluetooth() {
		setAudioDeviceEnable(true)
        if (isBluetoothEnable() && getOutputDevice() != AudioDevice.BLUETOOTH) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                audioManager.availableCommunicationDevices.firstOrNull {
                    it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || it.type == AudioDeviceInfo.TYPE_BLE_HEADSET
                            || it.type == AudioDeviceInfo.TYPE_BLE_BROADCAST
                            || it.type == AudioDeviceInfo.TYPE_BLE_SPEAKER
                }?.let {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
                    audioManager.setCommunicationDevice(it)
                    Log.d(TAG, "setCommunicationDevice: ${it.type}")
                }
            } else {
                audioManager.isSpeakerphoneOn = false
                audioManager.isWiredHeadsetOn = false
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
                audioManager.startBluetoothSco()
                audioManager.isBluetoothScoOn = true
                Log.d(TAG, "isBluetoothScoOn = true")
            }
        }
	}

	/**
	 * Enables or disables the first audio track of each non-local peer, which controls hearing
	 * remote audio rather than the microphone. If any link in the Call.call chain is null, no
	 * track is touched, but isMute is still set.
	 */
	fun setAudioDeviceEnable(isEnable: Boolean) {
		isMute = !isEnable
		Call.call?.callRoom?.peerList?.forEach {
			if (!it.isLocal) {
				val audioTrack = it.mediaStream?.audioTracks?.firstOrNull()
				audioTrack?.setEnabled(isEnable)
			}
		}
	}

	// 判断麦克风是否可用
	fun validateMicAvailability(): Boolean {
		// Opens a 44.1 kHz mono recorder with a 44100-byte buffer and tries to start it. The
		// constructor sits outside the try, so its exceptions reach the caller.
		var available = true
		//创建音频对象，用于采集
		val record = AudioRecord(
			MediaRecorder.AudioSource.MIC,
			44100,
			AudioFormat.CHANNEL_IN_MONO,
			AudioFormat.ENCODING_DEFAULT,
			44100
		)
		try {
			Log.d(TAG,"麦克风当前状态：" + record.getRecordingState())

			// 摸下麦克风的底
			record.startRecording()
			Log.d(TAG,"调用录制后麦克风当前状态：" + record.getRecordingState())

			// A recorder that fails to reach RECORDSTATE_RECORDING, or that throws while starting,
			// makes the method return false. The finally block always releases the recorder.
			if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
				Log.d(TAG,"麦克风开始录制，没有被占用")
			} else {
				Log.d(TAG,"麦克风没有开始录制，说明被占用")
				available = false
			}
		} catch (e: Exception) {
			available = false
			Log.d(TAG,"发生异常了，应该是麦克风被占用了")
		} finally {
			record.release()
		}

		return available
	}

}
