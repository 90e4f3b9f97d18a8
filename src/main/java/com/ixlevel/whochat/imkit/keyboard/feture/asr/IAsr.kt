package com.ixlevel.whochat.imkit.keyboard.feture.asr

/**
 * Recording lifecycle: start, then stop to output the result, then release the engine.
 */
interface IAsr {
    /**
     * 开始记录录音
     */
    fun start()

    /**
     * 停止录音 输出结果
     */
    fun stop()

    /**
     *  释放asr引擎
     */
    fun release()
}
