/*
 * A bottom-anchored dialog that lists audio outputs for the ongoing call and applies the one the
 * user taps. onViewCreated attaches a SelectAudioDevicesAdapter and builds rows from Call.call's
 * room audioProxy: Speaker first, one device chosen from the current route, and Mute last, with
 * the active row marked. Tapping a row passes its type to the room's updateDeviceFunc and closes
 * the dialog; Cancel only closes it. onStart restyles the window every time the dialog becomes
 * visible.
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

class ChooseCallingTypeDialog : DialogFragment() {

    private lateinit var binding: DialogSelectAudioDeviceBinding

    private val selectAudioDevicesAdapter = SelectAudioDevicesAdapter()

    /**
     * The transparent background and zero decor padding let the layout fill the full width at the
     * bottom. FLAG_DIM_BEHIND is OR-ed in, keeping existing flags, so dimAmount 0.5 darkens the
     * screen behind the dialog by half.
     */
    override fun onStart() {
        super.onStart()
        requireDialog().window?.let {

            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.decorView.setPadding(0, 0, 0, 0)
            val lp = it.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.dimAmount = 0.5f
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            lp.windowAnimations = R.style.dialogAnimBottom
            it.attributes = lp
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated and bound here, so binding is set before onViewCreated reads it.
        return inflater.inflate(R.layout.dialog_select_audio_device, container, false).also {
            binding = DialogSelectAudioDeviceBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.adapter = selectAudioDevicesAdapter
        // The safe cast and getOrNull turn a stale position into a no-op. The dialog still closes,
        // even when there is no active call or room.
        selectAudioDevicesAdapter.setOnItemClickListener { adapter, _, position ->
            ( adapter as? SelectAudioDevicesAdapter)?.let {
                it.data.getOrNull(position)?.let {
                    Call.call?.callRoom?.updateDeviceFunc(it.type)
                }
            }
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        // Rows are built once per view creation, from the route as it is at that moment.
        getDataFromCall()
    }

    /**
     * Every row starts unselected and at most one is flagged afterwards, so the list shows a
     * single highlight at most.
     */
    private fun getDataFromCall() {
        val tempList = ArrayList<AudioTypeBean>()
        tempList.add(AudioTypeBean(
            isSelect = false,
            type = AudioTypeBean.AudioChooseType.Speaker
        ))
        // The middle row depends on the current route. On speaker, it offers Bluetooth if enabled,
        // else a wired headset, else the earpiece; on the other three listed routes, it offers
        // that route itself. Example: on speaker with a headset plugged in and no Bluetooth, the
        // rows are Speaker, Headset, Mute. With no call, room or proxy, only Speaker and Mute
        // appear.
        Call.call?.callRoom?.audioProxy?.let { audioProxy ->
            when (audioProxy.getOutputDevice()) {
                AudioProxy.AudioDevice.SPEAKER_PHONE -> {
                    if (audioProxy.isBluetoothEnable()) {
                        tempList.add(AudioTypeBean(
                            isSelect = false,
                            type = AudioTypeBean.AudioChooseType.Bluetooth
                        ))
                    } else if (audioProxy.isWiredHeadsetEnable()) {
                        tempList.add(AudioTypeBean(
                            isSelect = false,
                            type = AudioTypeBean.AudioChooseType.Headset
                        ))
                    } else {
                        tempList.add(AudioTypeBean(
                            isSelect = false,
                            type = AudioTypeBean.AudioChooseType.Ear
                        ))
                    }
                }
                AudioProxy.AudioDevice.WIRED_HEADSET -> {
                    tempList.add(AudioTypeBean(
                        isSelect = false,
                        type = AudioTypeBean.AudioChooseType.Headset
                    ))
                }
                AudioProxy.AudioDevice.EARPIECE -> {
                    tempList.add(AudioTypeBean(
                        isSelect = false,
                        type = AudioTypeBean.AudioChooseType.Ear
                    ))
                }
                AudioProxy.AudioDevice.BLUETOOTH-> {
                    tempList.add(AudioTypeBean(
                        isSelect = false,
                        type = AudioTypeBean.AudioChooseType.Bluetooth
                    ))
                }
            }
        }
        tempList.add(AudioTypeBean(
            isSelect = false,
            type = AudioTypeBean.AudioChooseType.Mute
        ))

        // Mute takes priority over routing: when muted, only Mute is highlighted; otherwise the
        // row matching the current route is. Example: on the earpiece and unmuted, the rows are
        // Speaker, Ear, Mute, with Ear marked.
        Call.call?.callRoom?.audioProxy?.let {
            if (it.isMute) {
                tempList.firstOrNull { it.type == AudioTypeBean.AudioChooseType.Mute }?.isSelect = true
            } else {
                // Maps the route to its row type. The else yields null, so a route not listed here
                // highlights nothing.
                when (it.getOutputDevice()) {
                    AudioProxy.AudioDevice.SPEAKER_PHONE -> {
                        AudioTypeBean.AudioChooseType.Speaker
                    }
                    AudioProxy.AudioDevice.WIRED_HEADSET  -> {
                        AudioTypeBean.AudioChooseType.Headset
                    }
                    AudioProxy.AudioDevice.EARPIECE -> {
                        AudioTypeBean.AudioChooseType.Ear
                    }
                    AudioProxy.AudioDevice.BLUETOOTH  -> {
                        AudioTypeBean.AudioChooseType.Bluetooth
                    }
                    else -> {
                        null
                    }
                }?.let {
                    tempList.firstOrNull { device -> device.type == it }?.isSelect = true
                }
            }
        }
        // setNewInstance gives this list to the adapter, replacing any earlier rows.
        selectAudioDevicesAdapter.setNewInstance(tempList)
    }
}
