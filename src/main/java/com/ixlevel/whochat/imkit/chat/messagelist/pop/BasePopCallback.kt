/*
 * Implements every XPopupCallback hook as a no-op. Subclasses override only the popup lifecycle
 * events they need.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.pop

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback

open class BasePopCallback : XPopupCallback {
    override fun onCreated(popupView: BasePopupView?) {

    }

    override fun beforeShow(popupView: BasePopupView?) {

    }

    override fun onShow(popupView: BasePopupView?) {

    }

    override fun onDismiss(popupView: BasePopupView) {

    }

    override fun beforeDismiss(popupView: BasePopupView?) {

    }

    /**
     * Returning false reports that the back press was not consumed by this callback.
     */
    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        return false
    }

    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {

    }

    override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {

    }

    override fun onClickOutside(popupView: BasePopupView?) {

    }
}
