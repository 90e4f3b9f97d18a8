package com.ixlevel.whochat.imkit.keyboard.iml

import android.view.View

/**
 * Callback for a click on a function view, receiving that view.
 */
interface FunctionClickListener {
    fun onClick(funcView: View)
}
