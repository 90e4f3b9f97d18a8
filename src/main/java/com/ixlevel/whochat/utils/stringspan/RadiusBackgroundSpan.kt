package com.ixlevel.whochat.utils.stringspan

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws the text in textColor on a rounded rectangle of backgroundColor. radius (px) is both the
 * corner radius and the padding left and right of the text.
 */
class RadiusBackgroundSpan(
    private val backgroundColor: Int,
    private val textColor: Int,
    private val radius: Int
) : ReplacementSpan() {

    private var size = 0

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        size = (paint.measureText(text, start, end) + 2 * radius).toInt()
        return size
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val color = paint.color
        paint.color = backgroundColor
        paint.isAntiAlias = true
        val rect = RectF(x, y + paint.ascent(), x + size, y + paint.descent())
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        paint.color = textColor
        canvas.drawText(text ?: "", start, end, x + radius, y.toFloat(), paint)
        paint.color = color
    }
}
