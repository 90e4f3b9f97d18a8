/*
 * Forwards user or group updates to the delegate only when the uid is in attachUid; with an empty
 * array, nothing passes.
 */
package com.ixlevel.whochat.imkit.event

class FilterBasicUpdateEvent(val delegateUpdate:BaseBasicInfoUpdateEvent, val attachUid:Array<String>):IBasicInfoUpdateEvent {

    override fun onUserInfoUpdate(uid: String) {
        if (attachUid.contains(uid)) {
            delegateUpdate.onUserInfoUpdate(uid)
        }
    }

    override fun onGroupInfoUpdate(uid: String) {
        if (attachUid.contains(uid)) {
            delegateUpdate.onGroupInfoUpdate(uid)
        }
    }
}
