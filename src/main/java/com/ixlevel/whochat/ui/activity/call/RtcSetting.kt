package com.ixlevel.whochat.ui.activity.call

/**
 * 音视频扩展配置
 */
class RtcSetting {
    // 关闭 音频处理
    var disableAudioProcessing = true

}
