package com.ixlevel.whochat.ui.pinnedexpand.pinned

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter on a RecyclerView that wants to use a pinned header should extend
 * this class.
 */
abstract class PinnedHeaderAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    abstract fun isPinnedPosition(position: Int): Boolean
    open fun onCreatePinnedViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        // Delegates to onCreateViewHolder; a null parent throws NullPointerException here.
        return onCreateViewHolder(parent!!, viewType)
    }

    open fun onBindPinnedViewHolder(holder: VH, position: Int) {
        // Pinned headers bind exactly like ordinary rows unless this is overridden.
        onBindViewHolder(holder, position)
    }
}
