/*
 * Lets the user drag the first child of this frame and, on release, slides it horizontally to the
 * nearer side edge with a 10dp margin. A touch-down inside the child's hit rectangle arms
 * dragging. The gesture is taken from the child only after the finger has moved sideways by the
 * system touch slop, so taps still reach the child. From then on onTouchEvent moves the child by
 * each raw-coordinate delta, clamped inside this view. Per-gesture state lives in fields that are
 * reset on every touch-down.
 */
package com.ixlevel.whochat.ui.activity.call.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import kotlin.math.sqrt

open class BaseFloatTouchView :FrameLayout{

    companion object {
        private const val TAG = "BaseFloatView"
        private const val NONE = -1
    }
    private var dp10:Float = 0f

    constructor(context: Context) : super(context)

    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)
    init {
        dp10 =dp2px(context,10f)
        setBackgroundColor(0)
    }
    // 拖到哪儿
    private var mLastRawX: Float = 0f
    private var mLastRawY: Float = 0f
    private var mLastX:Float = 0f
    private var mLastY:Float = 0f
    //当前可滑动view
    private var dragView: View? = null
    //是否可拖拽
    private var onDrag :Boolean= true
    //是否拖动了
    private var isDrug = false
    //是否正在滚动
    private var scrolling
    = false
    private var mRootTopY:Int=0
    private var touchDownX: Float = 0f


    // 拖拽 view 的点击区域
    private var mRect = Rect()

    /**
     * Takes whichever child is at index 0 after layout as the draggable view and brings it to the
     * front so it draws above its siblings.
     */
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
                touchDownX = ev.x
                scrolling = false
                isDrug = false
                mLastRawX = ev.rawX
                mLastRawY = ev.rawY
                val x =ev.x.toInt()
                val y = ev.y.toInt()
                if (dragView != null) {
                    dragView!!.getHitRect(mRect)
                }
                onDrag=mRect.contains(x,y)
            }
            MotionEvent.ACTION_MOVE -> {
                // Only horizontal distance from the down point counts, so a purely vertical swipe
                // never intercepts. Once this returns true, the child gets a cancel and this
                // method is not called again for the gesture. That leaves scrolling true for the
                // moves onTouchEvent then receives.
                scrolling = Math.abs(touchDownX - ev.x) >= ViewConfiguration.get(context).scaledTouchSlop
            }
            MotionEvent.ACTION_UP -> {
                scrolling = false
            }
        }
        super.onInterceptTouchEvent(ev)
        return scrolling
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        Log.d(TAG,"onTouchEvent:$event")
        if(onDrag){
            val tmpX:Float = event.rawX
            val tmpY:Float = event.rawY
            when(event.action){
                MotionEvent.ACTION_DOWN->{
                    isDrug = false
                    mLastRawX = tmpX
                    mLastRawY = tmpY
                    if (parent is ViewGroup) {
                        val location =IntArray(2)
                        getLocationInWindow(location)
                        mRootTopY = location[1]
                    }
                }
                MotionEvent.ACTION_MOVE ->{
                    // Only interception sets scrolling, and interception needs a child to have
                    // taken the touch-down, so a down that no child consumed never moves anything.
                    // The raw point must also lie between x 0 and the view width, and between
                    // mRootTopY and mRootTopY plus the height. Otherwise the move is skipped
                    // without updating the last point.
                    if (scrolling && tmpX >= 0 && tmpX <= measuredWidth
                        && tmpY >= mRootTopY && tmpY <= mRootTopY + measuredHeight) {
                        // 获取手指按下的距离与此次内容应该移动的距离
                        val moveX =tmpX - mLastRawX
                        val moveY =tmpY - mLastRawY
                        //如果移动距离大于二 就可以认为是移动丁圆 拦截内部点击事件
                        if (!isDrug) {
                            // The flag latches: once a move reaches 2 pixels, isDrug stays true
                            // until the next touch-down, and the rest of the gesture is consumed
                            // here.
                            isDrug = sqrt(
                                (moveX * moveX + moveY * moveY).toDouble()
                            ) >= 2
                        }
                        var x: Float = (dragView?.x ?: 0f) //原始x坐标
                        var y: Float = (dragView?.y ?: 0f) //原始y坐标
                        x += moveX
                        y += moveY

                        // Keeps the child fully inside this view: with a width of 1080 and a 300
                        // wide child, an x of 900 becomes 780 and a negative x becomes 0.
                        val maxX =measuredWidth.toFloat() - (dragView?.width?:0)
                        val maxY = measuredHeight.toFloat() - (dragView?.height ?:0)
                        if (x < 0) {
                            x = 0f
                        } else if (x > maxX) {
                            x = maxX.toFloat()
                        }
                        if (y < 0) {
                            y = 0f
                        } else if (y > maxY) {
                            y = maxY.toFloat()
                        }
                        // 获取了坐标后开始偏移
                        dragView?.let {
                            dragView!!.x=x
                        }
                        dragView?.let {
                            dragView!!.y=y
                        }
                        // 本次移动结束后，把移动到的位置记录下来
                        mLastX = x
                        mLastY = y
                        mLastRawX = tmpX
                        mLastRawY = tmpY
                    }
                }
                MotionEvent.ACTION_UP->{
                    // 松手后吸附到最近的左右边缘
                    if (isDrug) {
                        val dragWidth = dragView?.width?:0
                        val dragHeight = dragView?.height?:0
                        // Midpoint of the free width: a width of 1080 and a 300 wide child give
                        // 390, so a last x of 200 snaps to dp10 and 500 snaps to 1080 - 300 -
                        // dp10. Only x is animated, over 100 ms.
                        val i: Int = ((width.toFloat() - dragWidth) / 2).toInt()
                        var x = if (mLastX < i) dp10 else (width - dragWidth - dp10)
                        val y = if (mLastY < 0) dp10 else if (mLastY > dragHeight) (height - dragHeight - dp10) else mLastY

                        dragView?.let {
                            dragView!!.animate().setDuration(100).x(x).start()
                        }
                    }
                }
            }
            return if (!isDrug) super.onTouchEvent(event) else true
        }
        return super.onTouchEvent(event)
    }
}
