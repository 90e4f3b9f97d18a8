/*
 * Callback contract for reporting a changed alpha value and a close event.
 */
package com.ixlevel.whochat.ui.view.preview

interface AlphaCallback {

    fun onChangeAlphaCallback(alpha: Float)

    fun onChangeClose()

}
