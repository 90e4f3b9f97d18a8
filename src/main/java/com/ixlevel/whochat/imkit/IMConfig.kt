/*
 * Process-wide IMConfig singleton, created lazily under synchronization, that owns one ChatConfig.
 */
package com.ixlevel.whochat.imkit

import kotlin.LazyThreadSafetyMode

class IMConfig {
    companion object {
        @get:JvmName("instance") val instance: IMConfig by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { IMConfig() }
        fun getInstance() = instance
    }

    val chatConfig = ChatConfig()
}
