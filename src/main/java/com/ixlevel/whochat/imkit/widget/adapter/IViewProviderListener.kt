package com.ixlevel.whochat.imkit.widget.adapter

/**
 * Callbacks from the item views a provider binds back to the screen that shows the list.
 */
interface IViewProviderListener<T> {
    fun onChildViewClick(resId: Int, action: Int?, data: T)

    fun onChildViewLongClick(action: Int, data: T): Boolean

    fun asyncRequest(action: Int, data: T)
}
