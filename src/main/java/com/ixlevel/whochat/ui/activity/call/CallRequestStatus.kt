/*
 * Caller-side callbacks for when the other party accepts or refuses.
 */
package com.ixlevel.whochat.ui.activity.call

interface CallRequestStatus {

    fun onCallerReceiptCall()

    /**
     * 对方同意通话
     */
    fun onCallerAcceptCall()

    /**
     * 对方拒绝通话
     */
    fun onCallerRefuseCall()

}
