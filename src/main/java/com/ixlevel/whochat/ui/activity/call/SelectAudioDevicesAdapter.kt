/*
 * Binds one audio-choice row per AudioTypeBean. The label comes from type.device, and the icon is
 * picked per type. The selected flag chooses the highlighted icon, the accent text color and
 * whether the check mark shows.
 */
package com.ixlevel.whochat.ui.activity.call

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R

class SelectAudioDevicesAdapter :
    BaseQuickAdapter<AudioTypeBean, BaseViewHolder>(R.layout.item_audio_device) {
    override fun convert(holder: BaseViewHolder, item: AudioTypeBean) {
        val isSelect = item.isSelect
        holder.setText(R.id.tv_device, item.type.device)
        // Each of the five types has its own plain and selected drawable, and isSelect picks
        // between them.
        when (item.type) {
            AudioTypeBean.AudioChooseType.Speaker -> holder.setImageResource(
                R.id.iv_device,
                if (isSelect) R.drawable.ic_speaking_speaker_selcted else R.drawable.ic_speaking_speaker
            )
            AudioTypeBean.AudioChooseType.Ear -> holder.setImageResource(
                R.id.iv_device,
                if (isSelect) R.drawable.ic_speaking_ear_piece_selected else R.drawable.ic_speaking_ear_piece
            )
            AudioTypeBean.AudioChooseType.Headset -> holder.setImageResource(
                R.id.iv_device,
                if (isSelect) R.drawable.ic_speaking_headset_selected else R.drawable.ic_speaking_headset
            )
            AudioTypeBean.AudioChooseType.Bluetooth -> holder.setImageResource(
                R.id.iv_device,
                if (isSelect) R.drawable.ic_speaking_bluetooth_selected else R.drawable.ic_speaking_bluetooth
            )
            AudioTypeBean.AudioChooseType.Mute -> holder.setImageResource(
                R.id.iv_device,
                if (isSelect) R.drawable.ic_speaking_mute_selected else R.drawable.ic_speaking_mute
            )
        }
        // Text color and check-mark visibility are set on every bind, so a recycled row never
        // keeps a previous item's selected look.
        holder.setTextColorRes(R.id.tv_device, if (isSelect) R.color.color_6c3dd9 else R.color.color_1a1a1a)
        holder.setVisible(R.id.iv_selected, isSelect)
    }
}
