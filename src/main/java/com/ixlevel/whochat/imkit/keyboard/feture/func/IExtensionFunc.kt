/*
 * Contract for input-panel plugins: attached to a panel, told of clicks and activity results, then
 * detached.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.func

import android.content.Intent
import com.ixlevel.whochat.imkit.keyboard.PanelExtension

interface IExtensionFunc {
    fun attach(panelExtension: PanelExtension)
    fun onClick(panelExtension: PanelExtension)
    fun detach()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
