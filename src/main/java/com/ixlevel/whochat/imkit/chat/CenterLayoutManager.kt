/*
 * Makes RecyclerView smooth scrolls stop with the target item centred in the visible area instead
 * of at an edge. smoothScrollToPosition swaps in CenterSmoothScroller, and its calculateDtToFit
 * returns the distance between the box centre and the view centre.
 */
package com.ixlevel.whochat.imkit.chat

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.imlib.socket.SLogger

class CenterLayoutManager(
    context: Context, @RecyclerView.Orientation orientation: Int, reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // recyclerView is nullable, in which case the scroller is built with a null context.
        val smoothScroller = CenterSmoothScroller(recyclerView?.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    inner class CenterSmoothScroller(private val context: Context?) : LinearSmoothScroller(context) {

        // Offset that puts the centre of the view on the centre of the box
        override fun calculateDtToFit(
            viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int
        ): Int {
            // Logs the geometry of every fit calculation at error level.
            SLogger.e(
                "viewStart:" + viewStart + ",  viewEnd:" + viewEnd + ",  boxStart:" + boxStart + ",  boxEnd:" + boxEnd + ",  snapPreference:" + snapPreference
            )
            // Example: a box from 0 to 1000 has its centre at 500, and a view from 1200 to 1400
            // has its centre at 1300, so this returns -800 and the view moves back by 800.
            // snapPreference is ignored, and integer division rounds each half toward zero.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        fun getContext(): Context? {
            return context
        }

    }

}
