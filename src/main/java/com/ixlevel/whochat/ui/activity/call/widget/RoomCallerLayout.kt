/*
 * Arranges one SurfaceRenderView per RtcPeer in a grid. addPeer gets a view from the Adapter,
 * records it in renderMap and adds it as a child, and findRenderView reads that map. onMeasure
 * fills the shared itemSize array from the child count, and onLayout reads the same array, so
 * positions depend on a prior measure pass.
 */
package com.ixlevel.whochat.ui.activity.call.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.ui.activity.call.RtcPeer
import java.util.HashMap

class RoomCallerLayout @JvmOverloads constructor(context: Context, attrRes: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrRes, defStyleAttr) {

    /**
     * Tile width and height, reused across passes and written only by getItemSize.
     */
    private val itemSize = IntArray(2)
    private val margin = context.dp2px(8)
    private var adapter: Adapter? = null
    /**
     * Used only for lookup; grid position follows the order of addView calls.
     */
    private val renderMap = HashMap<RtcPeer, SurfaceRenderView>()

    abstract class Adapter {
        abstract fun onCreateItemView(parent: ViewGroup, rtcPeer: RtcPeer): SurfaceRenderView?
    }

    fun setAdapter(adapter: Adapter) {
        this.adapter = adapter
    }

    fun addPeer(rtcPeer: RtcPeer) {
        // With no adapter, or a null view, the peer is neither tracked nor added.
        adapter?.onCreateItemView(this, rtcPeer)?.let {
            renderMap[rtcPeer] = it
            addView(it)
            requestLayout()
        }
    }

    fun findRenderView(rtcPeer: RtcPeer): SurfaceRenderView? {
        return renderMap[rtcPeer]
    }

    /**
     * Scans the keys and returns the view of the first peer with a matching uid, or null if none
     * matches.
     */
    fun findRenderView(uid: String?): SurfaceRenderView? {
        return renderMap.keys.find {
            it.uid == uid
        }?.let {
            return renderMap[it]
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val itemSize = getItemSize(widthSize, heightSize)

        for(i in 0 until childCount){
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val childLayoutParams = child.layoutParams
            childLayoutParams.width = itemSize[0]
            childLayoutParams.height = itemSize[1]
        }
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * One child fills the area, two stack as full-width rows inset by margin, and more form two
     * columns. With margin 24 px, 1080x1920 and three children: width (1080-72)/2 = 504, two rows,
     * height (1920-72)/2 = 924.
     */
    private fun getItemSize(width: Int, height: Int): IntArray {
        when {
            childCount <= 1 -> {
                itemSize[0] = width
                itemSize[1] = height
            }
            childCount == 2 -> {
                itemSize[0] = width - margin * 2
                itemSize[1] = ((height - margin * 3) / 2f).toInt()
            }
            else -> {
                itemSize[0] = ((width - margin * 3) / 2f).toInt()
                // Rounds up, so an odd count leaves one tile in the last row.
                val rowCount = childCount/2 + if(childCount % 2 != 0) 1 else 0
                itemSize[1]= ((height - margin * (rowCount + 1)) / rowCount.toFloat()).toInt()
            }
        }
        return itemSize
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        when {
            childCount == 1 -> {
                val child = getChildAt(0)
                child.layout(0, 0, itemSize[0], itemSize[1])
            }
            childCount == 2 -> {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    child.layout(
                        margin,
                        margin * (i + 1) + itemSize[1] * i,
                        margin + itemSize[0],
                        margin * (i + 1) + itemSize[1] * i + itemSize[1]
                    )
                }
            }
            else -> {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    // Even indices go left and odd go right, each offset by the tiles before it
                    // plus one margin per gap, so index 2 sits at top itemSize[1] + 2 * margin.
                    val row = i / 2
                    val left = i % 2
                    val start = left * itemSize[0] + (left + 1) * margin
                    val top = row * itemSize[1] + (row + 1) * margin
                    Log.d("zzz", "start: $start,  top:$top")
                    child.layout(start, top, start + itemSize[0], top + itemSize[1])
                }
            }
        }
    }
}
