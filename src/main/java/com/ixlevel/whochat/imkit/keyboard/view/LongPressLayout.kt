/*
 * A RelativeLayout that turns touches into press callbacks. A finger down starts a pulsing scale
 * animation on the view itself and calls onStartPress, a move calls onPressing, and an up or
 * cancel clears the animation and reports the press length through onEndPress. A down that comes
 * within one second of the last accepted down is consumed without any callback. lastClickTime
 * serves both this debounce and the duration sum, and it goes back to zero when the view is
 * detached.
 */
package com.ixlevel.whochat.imkit.keyboard.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout

class LongPressLayout @JvmOverloads constructor(
    context: Context,
    attrRes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrRes, defStyleAttr) {
    private var animation: ScaleAnimation? = null
    private var pressListener: PressListener? = null
    private var lastClickTime: Long = 0
    private var isPressing = false

    private val outView: View
        get() = this

    private val scaleAnimation: Animation?
        get() {
            if (animation == null) {
                // Built on first use and then reused: it scales from 1x to 1.8x around the view's
                // centre, taking 500 ms each way, and reverses forever until clearAnimation is
                // called.
                animation = ScaleAnimation(
                    1.0f, 1.8f,
                    1.0f, 1.8f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                animation!!.duration = 500
                animation?.repeatCount = Animation.INFINITE
                animation?.repeatMode = Animation.REVERSE
            }
            return animation
        }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val now = System.currentTimeMillis()
            // If the clock has gone backwards, now minus lastClickTime would be negative and under
            // the delay, so every down would be blocked; resetting to zero avoids this.
            if (now < lastClickTime) {
                lastClickTime = 0.toLong()
            }
            // For example, a down at 10_500 after one accepted at 10_000 gives 500, which is under
            // 1000, so it is swallowed and isPressing stays as it was.
            if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
                return true
            }
            lastClickTime = now
            isPressing = true
            val animation = scaleAnimation
            if (animation != null) {
                outView.startAnimation(animation)
            }
            if (pressListener != null) {
                pressListener!!.onStartPress()
            }
            // Consuming the down makes the later move, up and cancel events come to this view.
            return true
        } else if (event?.action == MotionEvent.ACTION_CANCEL || event?.action == MotionEvent.ACTION_UP) {
            if (scaleAnimation != null) {
                outView.clearAnimation()
            }
            // isPressing makes onEndPress fire once per accepted down, not again for a second up
            // or cancel.
            if (pressListener != null && isPressing) {
                isPressing = false
                // For example, a down at 10_000 and an up at 12_300 report 2300 ms.
                pressListener!!.onEndPress(System.currentTimeMillis() - lastClickTime, true)
            }
        } else if (event?.action == MotionEvent.ACTION_MOVE) {
            if (pressListener != null) {
                pressListener!!.onPressing()
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only GONE stops the pulse; INVISIBLE leaves it running.
        if (visibility == View.GONE && scaleAnimation != null) {
            outView.clearAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After reattaching, the first down is accepted at once.
        lastClickTime = 0
    }

    fun setPressListener(listener: PressListener) {
        this.pressListener = listener
    }

    interface PressListener {
        fun onStartPress()

        fun onPressing()

        fun onEndPress(pressDuration: Long, isFromUser: Boolean)
    }

    companion object {
        private const val MIN_CLICK_DELAY_TIME = 1000
    }
}
