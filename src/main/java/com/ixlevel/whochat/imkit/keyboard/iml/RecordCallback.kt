package com.ixlevel.whochat.imkit.keyboard.iml

/**
 * onStop reports the final duration twice: as a Long and as formatted text.
 */
interface RecordCallback {
    /**
     * 开始录音回调
     */
    fun onStart()

    /**
     * 录音过程回调
     * @param db 当前录音分贝值
     * @param dur 当前录音时长
     */
    fun onRecording(db: Int, dur: String)

    /**
     * 结束录音回调
     * @param recordDur 录音时长
     * @param durStr 录音时长格式化结果
     */
    fun onStop(recordDur: Long, durStr: String)
}
