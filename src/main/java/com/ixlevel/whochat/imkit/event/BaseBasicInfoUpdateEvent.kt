/*
 * Default IBasicInfoUpdateEvent whose two callbacks only write a debug log. It is open, so a
 * subclass can override either one.
 */
package com.ixlevel.whochat.imkit.event

import android.util.Log

open class BaseBasicInfoUpdateEvent: IBasicInfoUpdateEvent {


    override fun onUserInfoUpdate(uid: String) {
        Log.d("BaseBasicInfoUpdateEvent", "onUserInfoUpdate")
    }

    override fun onGroupInfoUpdate(uid: String) {
        Log.d("BaseBasicInfoUpdateEvent", "onGroupInfoUpdate")
    }
}
