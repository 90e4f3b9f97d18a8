/*
 * Shows a bottom-anchored dialog that lists audio output choices for the active call and applies
 * the one the user taps. onCreateView inflates the layout and sets the binding. onViewCreated then
 * attaches the adapter and calls getDataFromCall. That method reads the call's audioProxy state to
 * build and preselect the rows. A tap passes the row's type to callRoom.updateDeviceFunc and
 * closes the dialog. onStart only restyles the window.
 */
package com.ixlevel.whochat.ui.activity.call

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.ixlevel.whochat.R
import com.ixlevel.whochat.databinding.DialogSelectAudioDeviceBinding

class SelectAudioDeviceDialog : DialogFragment() {
    private lateinit var binding: DialogSelectAudioDeviceBinding
    private val selectAudioDevicesAdapter by lazy { SelectAudioDevicesAdapter() }

    override fun onStart() {
        super.onStart()
        // The window is styled in onStart because the dialog and its window exist by then: it has
        // a transparent background and no decor padding, spans the full width at the bottom, dims
        // what is behind it to half, and uses the bottom animation style.
        requireDialog().window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            decorView.setPadding(0, 0, 0, 0)
            attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                dimAmount = 0.5f
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                windowAnimations = R.style.dialogAnimBottom
            }
            // The attributes object was changed in place above, and assigning it back goes through
            // setAttributes so the window actually applies the changes.
            attributes = attributes
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_select_audio_device, container, false).also {
            // binding is lateinit and is first set here, so onViewCreated and everything after it
            // depend on onCreateView having run.
            binding = DialogSelectAudioDeviceBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.adapter = selectAudioDevicesAdapter
        // The safe cast and getOrNull mean a bad position or a missing call or room skips the
        // device change, but the dialog still dismisses.
        selectAudioDevicesAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter as? SelectAudioDevicesAdapter)?.data?.getOrNull(position)?.type?.let {
                Call.call?.callRoom?.updateDeviceFunc(it)
            }
            dismiss()
        }
        binding.tvCancel.setOnClickListener { dismiss() }
        getDataFromCall()
    }

    /**
     * Builds Speaker first, then at most one row for the current route, then Mute last. For
     * example, SPEAKER_PHONE with Bluetooth enabled gives [Speaker, Bluetooth, Mute], and with
     * neither Bluetooth nor a headset it gives [Speaker, Ear, Mute]. With no audioProxy the list
     * is [Speaker, Mute] and nothing is selected.
     */
    private fun getDataFromCall() {
        val list = mutableListOf<AudioTypeBean>()
        list.add(AudioTypeBean(false, AudioTypeBean.AudioChooseType.Speaker))
        Call.call?.callRoom?.audioProxy?.let { audioProxy ->
            when (audioProxy.getOutputDevice()) {
                AudioProxy.AudioDevice.SPEAKER_PHONE -> {
                    when {
                        // While on speaker, the second row prefers Bluetooth, then a wired
                        // headset, then the earpiece.
                        audioProxy.isBluetoothEnable() -> list.add(
                            AudioTypeBean(false, AudioTypeBean.AudioChooseType.Bluetooth)
                        )
                        audioProxy.isWiredHeadsetEnable() -> list.add(
                            AudioTypeBean(false, AudioTypeBean.AudioChooseType.Headset)
                        )
                        else -> list.add(AudioTypeBean(false, AudioTypeBean.AudioChooseType.Ear))
                    }
                }

                AudioProxy.AudioDevice.WIRED_HEADSET -> {
                    list.add(AudioTypeBean(false, AudioTypeBean.AudioChooseType.Headset))
                }
                AudioProxy.AudioDevice.EARPIECE -> {
                    list.add(AudioTypeBean(false, AudioTypeBean.AudioChooseType.Ear))
                }
                AudioProxy.AudioDevice.BLUETOOTH -> {
                    list.add(AudioTypeBean(false, AudioTypeBean.AudioChooseType.Bluetooth))
                }
            }
        }
        list.add(AudioTypeBean(false, AudioTypeBean.AudioChooseType.Mute))
        Call.call?.callRoom?.audioProxy?.let { audioProxy ->
            if (audioProxy.isMute) {
                list.firstOrNull { it.type == AudioTypeBean.AudioChooseType.Mute }?.isSelect = true
            } else {
                // getOutputDevice is read again here; firstOrNull leaves every row unselected if
                // the route now reported has no row in the list.
                when (audioProxy.getOutputDevice()) {
                    AudioProxy.AudioDevice.SPEAKER_PHONE -> {
                        list.firstOrNull { it.type == AudioTypeBean.AudioChooseType.Speaker }?.isSelect =
                            true
                    }
                    AudioProxy.AudioDevice.WIRED_HEADSET -> {
                        list.firstOrNull { it.type == AudioTypeBean.AudioChooseType.Headset }?.isSelect =
                            true
                    }
                    AudioProxy.AudioDevice.EARPIECE -> {
                        list.firstOrNull { it.type == AudioTypeBean.AudioChooseType.Ear }?.isSelect =
                            true
                    }
                    AudioProxy.AudioDevice.BLUETOOTH -> {
                        list.firstOrNull { it.type == AudioTypeBean.AudioChooseType.Bluetooth }?.isSelect =
                            true
                    }
                    else -> Unit
                }
            }
        }
        // setNewInstance replaces the adapter's data with this list, so each call rebuilds the
        // rows from scratch.
        selectAudioDevicesAdapter.setNewInstance(list)
    }
}
