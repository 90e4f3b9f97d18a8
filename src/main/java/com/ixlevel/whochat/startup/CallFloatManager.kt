package com.ixlevel.whochat.startup

import android.content.Intent
import com.ixlevel.whochat.ui.activity.call.Call
import com.ixlevel.whochat.ui.activity.call.FloatVideoWindowService

/**
 * 通话悬浮窗管理
 */
class CallFloatManager private constructor() {

    companion object {
        private val manager: CallFloatManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CallFloatManager() }
        fun getInstance() = manager
    }

    /**
     * 通话结束，关闭通话悬浮窗。Call.close() calls this while Call.call and its activity are still
     * set. stopService ends a started FloatVideoWindowService; a binding held by CallActivity is
     * released when that activity finishes right after.
     */
    fun onCallDisposal() {
        Call.call?.activity?.let {
            it.stopService(Intent(it, FloatVideoWindowService::class.java))
        }
    }
}
