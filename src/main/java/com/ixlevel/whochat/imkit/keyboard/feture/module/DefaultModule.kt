/*
 * Implements the panel module interface with every callback left empty and no view, so a panel
 * using it does nothing when clicked, attached or dismissed.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.module

import android.content.Intent
import android.view.View
import com.ixlevel.whochat.imkit.keyboard.PanelExtension
import com.ixlevel.whochat.imkit.keyboard.feture.IPanelModule

class DefaultModule : IPanelModule {
    override fun onPanelClick(panelExtension: PanelExtension) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun attach(panelExtension: PanelExtension) {

    }

    override fun dismiss() {

    }

    override fun getView(): View? {
        return null
    }
}
