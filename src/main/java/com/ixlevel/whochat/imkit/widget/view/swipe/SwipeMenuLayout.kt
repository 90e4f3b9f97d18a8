/*
 * Reveals the menu by scrolling the whole layout horizontally. scrollX runs from 0 to menuWidth
 * when leftSwipe is set, and from -menuWidth to 0 otherwise, and onLayout places the menu children
 * just outside the visible bounds. dispatchTouchEvent runs on every event and drives the drag and
 * the fling-or-settle decision. onInterceptTouchEvent decides when to take the gesture from the
 * children, using the downX and isUserSwiped values that dispatchTouchEvent sets first. The open
 * row is recorded in the companion, so expanding one row lets a touch on another row close it.
 */
package com.ixlevel.whochat.imkit.widget.view.swipe

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.ixlevel.whochat.R
import kotlin.math.abs
import kotlin.math.max

/**
 * Item layout with a swipe-to-reveal menu. The first child is the content and fills the width;
 * the other children are the menu, laid out in a row beside the content: on the right when
 * leftSwipe (swipe left to open), else on the left. Only one menu is open at a time. With ios, a
 * touch that starts while another item's menu is open only closes that menu.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Shared by every instance, so across all lists at most one row is recorded as open and only
     * one gesture is tracked at a time.
     */
    companion object {
        // The layout whose menu is open, and whether any layout is being touched
        private var openedLayout: SwipeMenuLayout? = null
        private var isTouching = false
    }

    /**
     * Defaults only; init overwrites all three from the layout attributes.
     */
    private var isIos = true
    private var isLeftSwipe = true
    private var swipeEnable = true

    /**
     * touchSlop serves two thresholds: whether the finger has moved far enough to count as a drag,
     * and whether the menu is open far enough to count as open.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Both fling limits are in px per second, which matches computeCurrentVelocity(1000, …) on
     * release.
     */
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity

    /**
     * Sum of the measured widths plus horizontal margins of the visible children after the first,
     * recomputed by every onMeasure; clampScroll bounds scrollX by it.
     */
    private var menuWidth = 0
    /**
     * Raw x at ACTION_DOWN; every slop check measures the finger's total travel from here.
     */
    private var downX = 0f
    /**
     * Raw x of the previous event, so each MOVE scrolls only by the step since then.
     */
    private var lastX = 0f
    /**
     * Set on UP when the finger travelled more than touchSlop; dispatchTouchEvent sets it before
     * calling super, so onInterceptTouchEvent reads it for the same UP and swallows the child
     * click.
     */
    private var isUserSwiped = false
    /**
     * True for a gesture that began while another row was open and ios is set: moves do not
     * scroll, UP does not settle, and every event is intercepted.
     */
    private var iosInterceptFlag = false
    private var velocityTracker: VelocityTracker? = null
    /**
     * Each new animation cancels the running one, so two animations never write scrollX at the
     * same time.
     */
    private var animator: ValueAnimator? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout, defStyleAttr, 0)
        isIos = a.getBoolean(R.styleable.SwipeMenuLayout_ios, true)
        isLeftSwipe = a.getBoolean(R.styleable.SwipeMenuLayout_leftSwipe, true)
        swipeEnable = a.getBoolean(R.styleable.SwipeMenuLayout_swipeEnable, true)
        a.recycle()
        // A clickable view consumes DOWN in onTouchEvent even over empty space, so the rest of the
        // gesture still reaches this layout.
        isClickable = true
    }

    /**
     * Disabling closes the menu at once, without animation; touch handling then falls through to
     * ViewGroup's default.
     */
    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
        if (!enable) {
            quickClose()
        }
    }

    /**
     * Params are always margin params because onMeasure and onLayout cast every child's params to
     * MarginLayoutParams.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    /**
     * Only the first child sets the width; the menu children only add to menuWidth. Example:
     * content 1080 px and two buttons 200 px wide with 10 px margins on each side give a row width
     * of 1080 and menuWidth 440.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var contentWidth = 0
        var height = 0
        menuWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            // Each child is measured against the full width, since widthUsed is 0, so the menu
            // children do not shrink the content.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            height = max(height, child.measuredHeight + lp.topMargin + lp.bottomMargin)
            if (i == 0) {
                contentWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            } else {
                menuWidth += child.measuredWidth + lp.leftMargin + lp.rightMargin
            }
        }
        val width = resolveSize(contentWidth + paddingLeft + paddingRight, widthMeasureSpec)
        setMeasuredDimension(width, resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec))
        // Menu items that match the parent's height take the final height of the row
        val rowHeight = measuredHeight - paddingTop - paddingBottom
        // The row height is final only after setMeasuredDimension, so this second pass fixes the
        // height of any MATCH_PARENT menu child to that row height minus its margins.
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as MarginLayoutParams
            if (child.visibility != View.GONE && lp.height == LayoutParams.MATCH_PARENT) {
                child.measure(
                    MeasureSpec.makeMeasureSpec(child.measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                        max(0, rowHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY
                    )
                )
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = paddingLeft
        // Without leftSwipe the menu children are stacked leftwards from the content's left edge,
        // so the first menu child sits nearest the content, at negative x.
        var right = paddingLeft
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val top = paddingTop + lp.topMargin
            if (i == 0) {
                child.layout(
                    left + lp.leftMargin, top,
                    left + lp.leftMargin + child.measuredWidth, top + child.measuredHeight
                )
                left += lp.leftMargin + child.measuredWidth + lp.rightMargin
            } else if (isLeftSwipe) {
                child.layout(
                    left + lp.leftMargin, top,
                    left + lp.leftMargin + child.measuredWidth, top + child.measuredHeight
                )
                // With leftSwipe each menu child follows the previous one to the right of the
                // content, past the right edge of the view.
                left += lp.leftMargin + child.measuredWidth + lp.rightMargin
            } else {
                child.layout(
                    right - lp.rightMargin - child.measuredWidth, top,
                    right - lp.rightMargin, top + child.measuredHeight
                )
                right -= lp.rightMargin + child.measuredWidth + lp.leftMargin
            }
        }
    }

    /**
     * The velocity tracker receives every event of a swipe-enabled gesture, including those an ios
     * close gesture ignores.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable) {
            return super.dispatchTouchEvent(ev)
        }
        acquireVelocityTracker(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isUserSwiped = false
                iosInterceptFlag = false
                // A second finger on another row is ignored while one row is being swiped
                if (isTouching) {
                    return false
                }
                isTouching = true
                downX = ev.rawX
                lastX = ev.rawX
                // Touching a different row than the open one closes the open row; with ios the
                // rest of this gesture then does nothing else.
                openedLayout?.let {
                    if (it != this) {
                        it.smoothClose()
                        iosInterceptFlag = isIos
                    }
                }
                // The parent may intercept again, for vertical scrolling, until the drag turns out
                // to be horizontal.
                parent?.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!iosInterceptFlag) {
                    val dx = lastX - ev.rawX
                    // A positive dx is a leftward move, which raises scrollX. The parent is
                    // blocked once the finger has passed the slop or the menu is already open past
                    // it.
                    if (abs(dx) > 0 && (abs(scrollX) > touchSlop || abs(ev.rawX - downX) > touchSlop)) {
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    // Example: with menuWidth 440, scrollX 430 and dx 30, the target 460 is
                    // clamped to 440.
                    scrollTo(clampScroll(scrollX + dx.toInt()), 0)
                    lastX = ev.rawX
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (abs(ev.rawX - downX) > touchSlop) {
                    isUserSwiped = true
                }
                if (!iosInterceptFlag) {
                    val tracker = velocityTracker
                    tracker?.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                    val velocityX = tracker?.xVelocity ?: 0f
                    // Above the minimum fling speed, direction decides. A negative velocityX is
                    // leftwards, which opens a leftSwipe menu. For example, a left fling on a
                    // right-side menu opens it.
                    if (abs(velocityX) > minFlingVelocity) {
                        // A fling towards the menu opens it, the other way closes it
                        if ((velocityX < 0) == isLeftSwipe) smoothExpand() else smoothClose()
                    } else if (abs(scrollX) > menuWidth * 0.4f) {
                        smoothExpand()
                    } else {
                        smoothClose()
                    }
                }
                releaseVelocityTracker()
                isTouching = false
            }
        }
        // Always passes the event on, so children still get it unless onInterceptTouchEvent takes
        // it.
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(ev)
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // A horizontal drag belongs to this layout, not to the child under the finger
                if (abs(ev.rawX - downX) > touchSlop) {
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                // A tap on the content of an open row only closes the menu
                if (isLeftSwipe) {
                    // With leftSwipe, the content is visible for x below width - scrollX. Example:
                    // width 1080 and scrollX 440 mean a tap at x below 640 hits the content.
                    if (scrollX > touchSlop && ev.x < width - scrollX) {
                        // After a drag, the settle in dispatchTouchEvent has already chosen the
                        // end state, so only a plain tap closes here. Returning true keeps the tap
                        // from reaching the child.
                        if (!isUserSwiped) smoothClose()
                        return true
                    }
                } else {
                    // Without leftSwipe scrollX is negative, and the content is visible for x
                    // above -scrollX.
                    if (-scrollX > touchSlop && ev.x > -scrollX) {
                        if (!isUserSwiped) smoothClose()
                        return true
                    }
                }
                // A drag longer than the slop never ends as a child click.
                if (isUserSwiped) {
                    return true
                }
            }
        }
        // While iosInterceptFlag is set, every event is taken, so children get nothing from the
        // gesture that closes another row.
        return iosInterceptFlag || super.onInterceptTouchEvent(ev)
    }

    override fun performLongClick(): Boolean {
        // No long click once the row has been dragged
        if (abs(scrollX) > touchSlop) {
            return false
        }
        return super.performLongClick()
    }

    /**
     * A detached row is cleared from the companion and scrolled back to 0, so it is not recorded
     * as open while off screen.
     */
    override fun onDetachedFromWindow() {
        if (openedLayout == this) {
            quickClose()
        }
        super.onDetachedFromWindow()
    }

    private fun clampScroll(x: Int): Int {
        return if (isLeftSwipe) x.coerceIn(0, menuWidth) else x.coerceIn(-menuWidth, 0)
    }

    /**
     * The row is recorded as open before the animation starts; a row that was open before is
     * closed only by the next DOWN on another row.
     */
    private fun smoothExpand() {
        openedLayout = this
        animateTo(if (isLeftSwipe) menuWidth else -menuWidth)
    }

    /**
     * The record is cleared only if it points at this row, so closing one row never clears the
     * record of another open row.
     */
    private fun smoothClose() {
        if (openedLayout == this) {
            openedLayout = null
        }
        animateTo(0)
    }

    private fun quickClose() {
        if (openedLayout == this) {
            openedLayout = null
        }
        animator?.cancel()
        scrollTo(0, 0)
    }

    /**
     * Animates from the current scrollX over 300 ms, so a release mid-drag settles from where the
     * finger left it.
     */
    private fun animateTo(target: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(scrollX, target).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
            start()
        }
    }

    private fun acquireVelocityTracker(ev: MotionEvent) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(ev)
    }

    /**
     * Released at UP or CANCEL; the next gesture obtains a fresh tracker in
     * acquireVelocityTracker.
     */
    private fun releaseVelocityTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }
}
