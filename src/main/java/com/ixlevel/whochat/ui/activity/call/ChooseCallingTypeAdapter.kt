/*
 * Binds AudioTypeBean rows into item_calling_type for the audio output picker. Each row shows the
 * device label and an icon picked by both type and selection. A selected row also gets a highlight
 * text colour and a check mark. The adapter never changes selection itself: it draws whatever
 * isSelect the list holds, so the owner must supply a new list for the highlight to move.
 */
package com.ixlevel.whochat.ui.activity.call

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R

class ChooseCallingTypeAdapter : BaseQuickAdapter<AudioTypeBean, BaseViewHolder>(R.layout.item_calling_type) {

    override fun convert(holder: BaseViewHolder, item: AudioTypeBean) {
        val isSelected = item.isSelect
        holder.setText(R.id.tv_device, item.type.device)
        // Each listed type has a selected and an unselected icon. Any other type skips
        // setImageResource, so iv_device keeps whatever image the reused holder showed last.
        when(item.type) {
            AudioTypeBean.AudioChooseType.Speaker -> {
                holder.setImageResource(R.id.iv_device,
                    if (isSelected) R.drawable.ic_speaking_speaker_selcted
                    else R.drawable.ic_speaking_speaker)
            }
            AudioTypeBean.AudioChooseType.Ear -> {
                holder.setImageResource(R.id.iv_device,
                    if (isSelected) R.drawable.ic_speaking_ear_piece_selected
                    else R.drawable.ic_speaking_ear_piece)
            }
            AudioTypeBean.AudioChooseType.Headset -> {
                holder.setImageResource(R.id.iv_device,
                    if (isSelected) R.drawable.ic_speaking_headset_selected
                    else R.drawable.ic_speaking_headset)
            }
            AudioTypeBean.AudioChooseType.Bluetooth -> {
                holder.setImageResource(R.id.iv_device,
                    if (isSelected) R.drawable.ic_speaking_bluetooth_selected
                    else R.drawable.ic_speaking_bluetooth)
            }
            AudioTypeBean.AudioChooseType.Mute -> {
                holder.setImageResource(R.id.iv_device,
                    if (isSelected) R.drawable.ic_speaking_mute_selected
                    else R.drawable.ic_speaking_mute)
            }
            else -> {

            }
        }
        // The colour and the check mark follow the same isSelect flag as the icon, so all three
        // always agree.
        holder.setTextColorRes(R.id.tv_device,
            if (isSelected) R.color.color_6c3dd9
            else R.color.color_1a1a1a)
        holder.setVisible(R.id.iv_selected, isSelected)
    }
}
