package com.ixlevel.whochat.ui.view.preview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Preview page image that can be dragged down to close. While dragging it follows the finger,
 * shrinks, and reports the background alpha (1 at rest, 0 at a full-height drag) to the callback.
 * Released past a quarter of its height it asks to close; otherwise it springs back.
 */
class PreviewImage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var alphaCallback: AlphaCallback? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun setAlphaCallback(alphaCallback: AlphaCallback) {
        this.alphaCallback = alphaCallback
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                // Only a mainly downward move starts a drag; sideways moves stay with the pager.
                if (!dragging && dy > touchSlop && dy > abs(dx)) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (dragging) {
                    val offsetY = max(dy, 0f)
                    val fraction = if (height > 0) min(offsetY / height, 1f) else 0f
                    translationX = dx
                    translationY = offsetY
                    scaleX = 1 - fraction / 2
                    scaleY = 1 - fraction / 2
                    alphaCallback?.onChangeAlphaCallback(1 - fraction)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    if (event.actionMasked == MotionEvent.ACTION_UP && translationY > height * CLOSE_FRACTION) {
                        alphaCallback?.onChangeClose()
                    } else {
                        animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).start()
                        alphaCallback?.onChangeAlphaCallback(1f)
                    }
                }
            }
        }
        return true
    }

    companion object {
        private const val CLOSE_FRACTION = 0.25f
    }
}
