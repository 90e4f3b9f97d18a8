package com.ixlevel.whochat.imkit.keyboard.iml

import android.view.View

/**
 * Reports a click on an adapter item as the clicked view plus its position.
 */
interface AdapterItemClickListener {
    fun onItemClick(view: View, position: Int)
}
