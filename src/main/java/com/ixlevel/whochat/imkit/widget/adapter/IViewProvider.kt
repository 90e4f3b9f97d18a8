package com.ixlevel.whochat.imkit.widget.adapter

import android.view.ViewGroup

/**
 * Creates and binds the item views of one kind of item. The first provider whose isItemViewType
 * accepts an item shows it.
 */
interface IViewProvider<T> {
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder

    fun isItemViewType(item: T): Boolean

    fun bindViewHolder(
        holder: ViewHolder,
        item: T?,
        position: Int,
        list: List<T>,
        listener: IViewProviderListener<T>?,
    )
}
