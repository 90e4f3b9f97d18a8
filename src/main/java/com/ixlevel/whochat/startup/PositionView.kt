/*
 * A position-anchored popup from the XPopup library whose content is inflated from the
 * activity_setting layout.
 */
package com.ixlevel.whochat.startup

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.PositionPopupView
import com.ixlevel.whochat.R

@SuppressLint("ViewConstructor")
class PositionView(context: Context) : PositionPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.activity_setting
    }
}
