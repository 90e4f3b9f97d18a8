/*
 * Lays out up to nine image views in a grid whose shape depends on the adapter's item count: one
 * image in a 3:4 width-to-height cell, two or four images in two columns, and any other count in
 * three columns. setAdapter rebuilds the children, creating and binding one ImageView per item,
 * then asks for layout. onMeasure stores a cell size in itemSize and derives the height from the
 * row count. onLayout places each child by its index using that stored size plus diffSpace gaps,
 * so an EXACTLY-width measure pass must run first.
 */
package com.ixlevel.whochat.imkit.widget.view.ninegrid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.marginTop
import com.ixlevel.whochat.imkit.keyboard.util.dp2px

/**
 *  description : 九宫格布局View
 */

class NineGridLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {
    private var adapter: Adapter? = null
    private val MAX_CHILDREN_COUNT = 9
    private var isFixSingleImageSize = true
    /**
     * Gap in pixels between neighbouring cells, used both across and down; padding is added on top
     * of it.
     */
    private var diffSpace = context.dp2px(4f)
    /**
     * Cell width and height, written by onMeasure and read by onLayout; they stay 0 until a
     * measure pass with an EXACTLY width, because other width modes leave them untouched.
     */
    private var itemSize = intArrayOf(0, 0)

    fun setAdapter(itemAdapter: Adapter) {
        adapter = itemAdapter
        // Setting an adapter always rebuilds every child, even when the data is the same.
        addAllView()
    }

    // 加载所有View
    private fun addAllView() {
        // 清空所有已有View
        if (this.childCount > 0) {
            this.removeAllViewsInLayout()
        }

        adapter?.let { itemAdapter ->
            if (0 == itemAdapter.getItemCount()) {
                requestLayout()
                return
            }

            // Items after the ninth are never bound or shown, though they stay in the adapter's
            // data.
            val realCount: Int = itemAdapter.getItemCount().coerceAtMost(MAX_CHILDREN_COUNT)
            (0 until realCount).forEach { i ->
                val v = itemAdapter.onCreateItemView(context, this)
                addView(v)
                // Binding runs after addView, so the view is already attached to this layout when
                // onBindItemView sees it.
                itemAdapter.onBindItemView(v, itemAdapter.data[i], i)
            }

            requestLayout()
        }
    }

    abstract class Adapter(/*记录当前要显示的数据集*/
        val data: List<String>) {

        /**
         * 创建ItemView
         */
        fun onCreateItemView(context: Context, parent: ViewGroup): ImageView {
            return ImageView(context).apply {
                this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        // 绑定ItemView
        abstract fun onBindItemView(view: ImageView, item: String, position: Int)

        // item的数量
        fun getItemCount(): Int {
            return data.count()
        }
    }

    /**
     * 测量
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Despite its name this holds the width mode, which chooses between the grid sizing below
        // and ViewGroup's default measuring.
        val widthSize = MeasureSpec.getMode(widthMeasureSpec);
        var width = MeasureSpec.getSize(widthMeasureSpec);
        var height = MeasureSpec.getSize(heightMeasureSpec);

        val itemCount = adapter?.getItemCount()
        // The parent already excludes margins, so the available width is the width minus
        // padding.
        val paddingHorizontal = paddingStart + paddingEnd

        when (widthSize) {
            /*MATCH_PARENT 或固定宽度，比如 100dp*/
            MeasureSpec.EXACTLY -> {
                // With no adapter yet, the offered width is kept and the height collapses to zero.
                if (null == itemCount) {
                    setMeasuredDimension(width, 0);
                    return;
                }

                 when(itemCount) {
                     // Example with width 300 and no padding: height 300 × 2 / 3 = 200 and width 3
                     // × 200 / 4 = 150, so the view shrinks to 150 wide and its single cell is 150
                     // by 200.
                     1 -> {
                         // NOTE: 1张图片
                         if (isFixSingleImageSize) {
                             // 固定图片的宽高比 3:4
                             val measureHeight = (width - paddingHorizontal) * 2f / 3f
                             val measureWidth = 3f * measureHeight / 4

                             width = measureWidth.toInt() + paddingHorizontal
                             height = paddingTop + measureHeight.toInt() + paddingBottom

                             itemSize[0] = measureWidth.toInt()
                             itemSize[1] = measureHeight.toInt()
                         }
                     }
                     // Two items give one row and four give two rows, each made of square cells.
                     2, 4 -> {
                         // NOTE: 布局类型为2列
                         val rw: Int = if (2 == itemCount) {
                             1
                         } else {
                             2
                         }
                         val childWidth = ((width - paddingHorizontal - diffSpace) / 2).toInt()
                         itemSize[0] = childWidth
                         itemSize[1] = childWidth

                         // Example: width 300, no padding and a gap of 10 give cells of 145; four
                         // items then give a height of 2 × 145 + 10 = 300.
                         val measureHeight = rw * childWidth + (rw - 1) * diffSpace + paddingTop + paddingBottom
                         height = measureHeight.toInt()
                     }
                     else -> {
                         // NOTE: 布局类型为3列
                         val childWidth = (width - paddingHorizontal - 2 * diffSpace) / 3
                         itemSize[0] = childWidth.toInt()
                         itemSize[1] = itemSize[0]
                         val shownCount = itemCount.coerceAtMost(MAX_CHILDREN_COUNT)
                         // The row count rounds shownCount / 3 up over at most nine items, so 7
                         // items give 2 + 1 = 3 rows and 12 items are counted as 9, also giving 3.
                         val rw: Int = shownCount / 3 + if (0 == shownCount % 3) {
                             0
                         } else {
                             1
                         }

                         // With zero items rw is 0, and coerceAtLeast stops the gap count from
                         // becoming -1, so the height is just the vertical padding.
                         val measureHeight = rw * itemSize[1] + (rw - 1).coerceAtLeast(0) * diffSpace + paddingTop + paddingBottom
                         height = measureHeight.toInt()
                     }
                }
                setMeasuredDimension(width, height)
            }
            else -> super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    // 布局
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        adapter?.let {
            var rw = 0
            var cn = 0
            val itemCount = it.getItemCount()
            for (i in 0 until childCount) {
                val child = getChildAt(i)

                // 不在布局中的View，不处理
                if (View.GONE == child.visibility) {
                    continue
                }

                // Row and column come from the child index rather than from a count of visible
                // children, so a GONE child leaves its cell empty.
                rw = i / 3
                cn = i % 3

                // 两列布局
                if (itemCount == 1 || itemCount == 4) {
                    // A single item lands at row 0, column 0 under either scheme, and two items
                    // land at columns 0 and 1 of row 0 under the three-column indexing, which
                    // matches the two-column measure.
                    rw = i / 2;
                    cn = i % 2;
                }

                // X坐标
                val clt = (cn * itemSize[0] + paddingLeft + diffSpace*cn).toInt()
                // Y坐标
                val ctp = (rw * itemSize[1] + paddingTop + diffSpace*rw).toInt()
                // Each child gets exactly itemSize whatever its own size, and x is counted from
                // paddingLeft.
                child.layout(clt, ctp, clt+ itemSize[0], ctp + itemSize[1])
            }
        }
    }
}
