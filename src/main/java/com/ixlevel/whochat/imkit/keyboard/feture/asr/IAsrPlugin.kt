/*
 * Contract for a speech-recognition engine: it is initialised with a Context, given a callback,
 * then started, stopped and released. The companion picks the concrete engine.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.asr

import android.content.Context
import com.ixlevel.whochat.imkit.keyboard.feture.asr.hw.HwAsr
import com.ixlevel.whochat.imkit.keyboard.feture.asr.ws.WsAsr
import com.ixlevel.whochat.imkit.keyboard.iml.RecognizerCallback
import com.ixlevel.whochat.imkit.keyboard.util.isHuaWei

interface IAsrPlugin {
    fun init(context: Context)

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

    fun canUse(): Boolean
    fun registerAsrCallback(callback: RecognizerCallback)

    companion object {
        fun selectAsr(): IAsrPlugin {

            // Builds a new HwAsr when isHuaWei() is true and a WsAsr otherwise. The caller still
            // has to call init before start.
            return if (isHuaWei()) HwAsr() else WsAsr()
        }
    }
}
