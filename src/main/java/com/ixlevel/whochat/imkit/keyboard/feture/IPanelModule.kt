/*
 * Contract for a keyboard panel feature. It is attached to a PanelExtension, reacts to panel
 * clicks, may supply a view, and receives activity results.
 */
package com.ixlevel.whochat.imkit.keyboard.feture

import android.content.Intent
import android.view.View
import com.ixlevel.whochat.imkit.keyboard.PanelExtension

interface IPanelModule {
    fun attach(panelExtension: PanelExtension)
    fun onPanelClick(panelExtension: PanelExtension)
    fun getView(): View?
    fun dismiss()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
