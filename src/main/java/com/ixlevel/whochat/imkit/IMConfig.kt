package com.ixlevel.whochat.imkit

import kotlin.LazyThreadSafetyMode

class IMConfig {
    companion object {
        /**
         * SYNCHRONIZED makes racing first callers all receive the same single IMConfig.
         */
        val instance: IMConfig by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { IMConfig() }
    }

    val chatConfig = ChatConfig()
}
