package com.ixlevel.whochat.ui.fragment.dashboard

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid whose section rows (view type DashboardAdapter.TYPE_STICKY) stay pinned at the top while
 * they are scrolled past; the next section pushes the pinned one up as it arrives.
 */
class StickyGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        pinSection()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        pinSection()
        return scrolled
    }

    private fun pinSection() {
        val sections = mutableListOf<View>()
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            child.translationY = 0f
            child.translationZ = 0f
            if (getItemViewType(child) == DashboardAdapter.TYPE_STICKY) sections.add(child)
        }
        val top = paddingTop
        // The last section whose top has passed the list top is the one pinned.
        val pinned = sections.lastOrNull { getDecoratedTop(it) < top } ?: return
        val next = sections.firstOrNull { getDecoratedTop(it) > getDecoratedTop(pinned) }
        var offset = top - getDecoratedTop(pinned)
        if (next != null) {
            // The next section pushes the pinned row up once they touch.
            offset = minOf(offset, getDecoratedTop(next) - getDecoratedMeasuredHeight(pinned) - getDecoratedTop(pinned))
        }
        pinned.translationY = offset.toFloat()
        // Drawn above the rows that scroll under it.
        pinned.translationZ = 1f
    }
}
