package com.ixlevel.whochat.imkit.widget.decoration

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(
    val spanCount: Int,
    val rowSpacing: Int,
    val columnSpacing: Int
) : RecyclerView.ItemDecoration() {

    private val TAG = this.javaClass.simpleName

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        /**
         * 竖向布局：
         * 处理列间距：
         *      第一列(columnIndex == 0) : left = 0,right = 3/4columnSpacing
         *      第二列(columnIndex == 1) : left = 1/4columnSpacing,right = 2/4columnSpacing
         *      第三列(columnIndex == 2) : left = 2/4columnSpacing,right = 1/4columnSpacing
         *      第四列(columnIndex == 3) : left = 3/4columnSpacing,right = 0
         *  总结：
         *      第N列（0,1,2,3 -> N）:left = N/spancount*columnSpacing.right (spanCount - 1 - N) * columnSpacing / spanCount
         *
         * 处理行间距:
         *      第一行(position < spanCount) : top = 0
         *      除了第一行不做处理(position >= spanCount) : top = rowSpacing
         */
        val position = parent.getChildAdapterPosition(view)
        val columnIndex = position % spanCount

        // Each gap is exactly columnSpacing, because the right of column c and the left of column
        // c+1 both use (c+1)*columnSpacing/spanCount. With 4 spans and 8px, the columns get 0/6,
        // 2/4, 4/2 and 6/0.
        outRect.left = columnIndex * columnSpacing / spanCount
        outRect.right = columnSpacing - (columnIndex + 1) * columnSpacing / spanCount
        Log.d(
            TAG,
            "position:${position}    columnIndex: $columnIndex    left,right ->${outRect.left},${outRect.right}"
        )

        // Spacing goes above every row except the first, so there is none above the first row or
        // below the last.
        if (position >= spanCount) {
            outRect.top = rowSpacing
        }
    }
}
