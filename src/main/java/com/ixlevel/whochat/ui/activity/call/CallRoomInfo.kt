/*
 * Bundles a call's room id, the f and t strings, and its CallingType.
 */
package com.ixlevel.whochat.ui.activity.call

data class CallRoomInfo(
    val roomId: String,
    val f: String,
    val t: String,
    val callingType: CallingType
)
