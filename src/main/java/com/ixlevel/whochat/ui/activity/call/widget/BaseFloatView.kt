/*
 * Makes the first child of this frame draggable through a ViewDragHelper and, on release, settles
 * it beside the nearer left or right edge with a 10dp margin. A touch-down inside the child's hit
 * rectangle sets onDrag, which hands both interception and touch handling to the helper. The
 * callback records each child position and uses the last one at release to pick a resting spot.
 * computeScroll then advances that settle frame by frame.
 */
package com.ixlevel.whochat.ui.activity.call.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import com.ixlevel.whochat.imkit.keyboard.util.dp2px

@SuppressLint("ClickableViewAccessibility")
open class BaseFloatView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs)
    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    companion object {
        private const val TAG = "BaseFloatView"
        private const val NONE = -1
    }

    //当前响应拖拽事件的 Top View
    private var dragView: View?=null
    //是否可拖拽
    private var onDrag :Boolean= false

    //是否拖拽
    private var dragEnable = true
    // 拖拽 view 的点击区域
    private var mRect = Rect()
    private val viewDragHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ViewDragHelper.create(this, FloatDragCallback()) }

    init {
        onDrag=true
        setBackgroundColor(0)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (childCount > 0) {
            dragView = getChildAt(0)
            if (dragView != null) {
                dragView!!.bringToFront()
            }
        }
    }
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                val x =ev.x.toInt()
                val y = ev.y.toInt()
                if (dragView != null) {
                    dragView!!.getHitRect(mRect)
                }
                onDrag=mRect.contains(x,y)
            }
        }
        if(onDrag){
            return viewDragHelper.shouldInterceptTouchEvent(ev)
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(onDrag){
            viewDragHelper.processTouchEvent(event)
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Advances the settle started in onViewReleased; invalidate asks for another frame until
     * continueSettling reports that it has finished.
     */
    override fun computeScroll() {
        if(dragEnable){
            if(viewDragHelper.continueSettling(true)){
                invalidate()
            }
        }
    }

    private inner class FloatDragCallback: ViewDragHelper.Callback(){
        //默认距离左右10dp
        private var dp10:Int = dp2px(context,10)
        private var lastLeft =-1
        private var lastTop =-1
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return true
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            super.onViewCaptured(capturedChild, activePointerId)
        }

        /**
         * The helper only intercepts moves along an axis whose range is above 0. These ranges
         * therefore let it take the gesture from a child that consumed the touch-down.
         */
        override fun getViewHorizontalDragRange(child: View): Int {
            return measuredWidth - child.measuredWidth
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return measuredHeight - child.measuredHeight
        }

        /**
         * The position is not clamped, so the child can be dragged past this view's edges; the
         * release step brings it back.
         */
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return left
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return top
        }

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
            // Both values start at -1, so a release before any position change since the callback
            // was created settles the child at (dp10, dp10).
            lastLeft=left
            lastTop=top
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            // Midpoint of the free width: a width of 1080 with a 300 wide child gives 390, so a
            // last left of 200 settles at dp10 and 500 settles at 1080 - 300 - 10dp.
            val i: Int = ((this@BaseFloatView.width.toFloat() - releasedChild.width) / 2).toInt()
            val left= if (lastLeft < i) dp10 else (this@BaseFloatView.width - releasedChild.width-dp2px(context,10))
            // A top above 0 goes to 10dp and a top that puts the child past the bottom edge moves
            // the child to 10dp above that edge. Otherwise the top is kept.
            val top = if (lastTop < 0) dp10 else if (lastTop > this@BaseFloatView.height - releasedChild.height) (this@BaseFloatView.height - releasedChild.height - dp10) else lastTop
            Log.d(TAG, "releasedChild-2: $releasedChild;  x=${releasedChild.x};  y=${releasedChild.y}")
            viewDragHelper.settleCapturedViewAt(left,top)
            invalidate()
            // Later events get default handling until the next touch-down recomputes onDrag. The
            // settle keeps running because computeScroll checks dragEnable, not onDrag.
            onDrag=false
        }
    }
}
