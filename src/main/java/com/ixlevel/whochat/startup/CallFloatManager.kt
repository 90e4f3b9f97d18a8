package com.ixlevel.whochat.startup

import android.content.Intent
import com.ixlevel.whochat.ui.activity.call.Call
import com.ixlevel.whochat.ui.activity.call.FloatVideoWindowService

/**
 * 通话悬浮窗管理
 */
class CallFloatManager private constructor() {

    companion object {
        @get:JvmName("instance") val instance: CallFloatManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CallFloatManager() }
        fun getInstance() = instance
    }

    /**
     * 通话结束时关闭悬浮窗。Called from Call.close() while Call.call and its activity are still
     * set; the binding CallActivity holds is released when that activity finishes.
     */
    fun onCallDisposal() {
        Call.call?.activity?.let {
            it.stopService(Intent(it, FloatVideoWindowService::class.java))
        }
    }
}
