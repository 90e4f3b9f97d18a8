/*
 * Draws a column of letters and maps touches to them. onDraw centers each letter in an equal slot
 * from itemHeight. onTouchEvent turns the finger's y into a slot index, highlights that letter and
 * calls the listener once for each change. XML attributes can replace the default letters,
 * maxCount and type, and setType and reset then decide which letters are shown.
 */
package com.ixlevel.whochat.ui.view.sort

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.ixlevel.whochat.R

/**
 * Vertical letter index. Type 0 always shows the letters from lib_ui_view_sidebar_letters; type 1
 * shows only the letters given to reset. The height is split into at least maxCount slots, so a
 * short list keeps the same spacing. Touching or sliding over a letter reports its index and text.
 */
class SideBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var defaultLetters: List<String> = DEFAULT_LETTERS.map { it.toString() }
    private var letters: List<String> = defaultLetters
    private var maxCount = DEFAULT_LETTERS.length
    private var type = 0
    /**
     * Index of the highlighted letter, -1 for none. It is set while a finger is down and cleared
     * on release, cancel or reset.
     */
    private var choose = -1
    private var onLetterChangedListener: ((index: Int, letter: String) -> Unit)? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }
    private val normalColor = ContextCompat.getColor(context, R.color.color_6f7780)
    private val chooseColor = ContextCompat.getColor(context, R.color.color_335fff)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.lib_ui_view_SideBar)
        // An empty attribute string is ignored, so the default letters remain.
        a.getString(R.styleable.lib_ui_view_SideBar_lib_ui_view_sidebar_letters)?.takeIf { it.isNotEmpty() }?.let { str ->
            defaultLetters = str.map { it.toString() }
            letters = defaultLetters
        }
        // Without the attribute the slot count defaults to 27, the length of DEFAULT_LETTERS.
        maxCount = a.getInt(R.styleable.lib_ui_view_SideBar_lib_ui_view_sidebar_maxCount, maxCount)
        type = a.getInt(R.styleable.lib_ui_view_SideBar_lib_ui_view_sidebar_type, type)
        a.recycle()
    }

    fun setType(type: Int) {
        this.type = type
        // Type 1 shows nothing until reset supplies letters, and switching back restores the
        // defaults. The highlight index is left as it was.
        letters = if (type == 1) emptyList() else defaultLetters
        invalidate()
    }

    /**
     * With type 1 the given letters replace the shown ones; with type 0 the list stays fixed.
     */
    fun reset(letters: List<String>) {
        if (type == 1) {
            // Copied, so later edits to the caller's list do not change what is drawn.
            this.letters = ArrayList(letters)
        }
        choose = -1
        invalidate()
    }

    fun setOnLetterChangedListener(listener: (index: Int, letter: String) -> Unit) {
        this.onLetterChangedListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A wrap_content width is one letter wide plus padding, so the bar does not cover the list.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            // Twice the width of "W", a wide letter, leaves room for any single letter.
            val width = (paint.measureText("W") * 2).toInt() + paddingLeft + paddingRight
            setMeasuredDimension(width, measuredHeight)
        }
    }

    /**
     * For a 540 px bar with maxCount 27 and 10 letters, each slot is 540 / 27 = 20 px. The 1 keeps
     * the divisor above zero when maxCount is 0 and no letters are shown.
     */
    private fun itemHeight(): Float = height.toFloat() / maxOf(maxCount, letters.size, 1)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val itemHeight = itemHeight()
        val fontMetrics = paint.fontMetrics
        letters.forEachIndexed { index, letter ->
            paint.color = if (index == choose) chooseColor else normalColor
            val centerY = itemHeight * index + itemHeight / 2
            // ascent is negative and descent positive, so subtracting their mean moves the
            // baseline below the slot center until the glyphs sit centered. With ascent -10 and
            // descent 3 it lands 3.5 px below.
            val baseline = centerY - (fontMetrics.ascent + fontMetrics.descent) / 2
            canvas.drawText(letter, width / 2f, baseline, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // With 20 px slots, y = 45 truncates to index 2. A y past the last letter gives an
                // index outside letters, which is ignored.
                val index = (event.y / itemHeight()).toInt()
                // Moving within the same slot does not call the listener again.
                if (index != choose && index in letters.indices) {
                    choose = index
                    onLetterChangedListener?.invoke(index, letters[index])
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                choose = -1
                invalidate()
            }
        }
        // Claiming the down event keeps the moves and the release coming to this view.
        return true
    }

    companion object {
        private const val DEFAULT_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#"
    }
}
