/*
 * Callbacks for user or group info changes, each keyed by one id.
 */
package com.ixlevel.whochat.imkit.event

interface IBasicInfoUpdateEvent {
    fun onUserInfoUpdate(uid: String)
    fun onGroupInfoUpdate(uid: String)
}
