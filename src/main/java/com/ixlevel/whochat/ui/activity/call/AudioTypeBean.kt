/*
 * Pairs an audio output choice with a selection flag. Each choice carries an integer code and a
 * Chinese label, and the companion constants repeat those codes, with mute as -1.
 */
package com.ixlevel.whochat.ui.activity.call

data class AudioTypeBean(var isSelect: Boolean = false, val type: AudioChooseType) {
    enum class AudioChooseType(val type: Int, val device: String) {
        Speaker(0, "扬声器"),
        Ear(1, "听筒"),
        Headset(2, "耳机"),
        Bluetooth(3, "蓝牙"),
        Mute(-1, "静音");
    }

    companion object {
        const val type_speaker = 0 //扬声器
        const val type_ear = 1 //听筒
        const val type_headset = 2 //耳机
        const val type_bluetooth = 3 //蓝牙
        const val type_mute = -1 //静音
    }
}
