/*
 * Wraps a drawable so it is drawn clipped to the oval inscribed in its bounds, and then strokes
 * that oval with borderWidth and borderColor.
 */
package com.ixlevel.whochat.ui.view.drawable

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

class BorderDrawableWrapper(
    drawable: Drawable,
    var borderWidth: Float = 0f,
    var borderColor: Int
) : DrawableWrapper(drawable) {

    override fun draw(canvas: Canvas) {
        val path = Path()
        path.addOval(RectF(bounds), Path.Direction.CW)
        val saveCount = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        val borderPaint = Paint()
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth
        borderPaint.color = borderColor
        // The clip is still active, so the outer half of the centred stroke is cut off and about
        // borderWidth / 2 shows.
        canvas.drawPath(path, borderPaint)
        // Restores the canvas state saved before clipping, so the oval clip does not affect later
        // drawing.
        canvas.restoreToCount(saveCount)
    }

}
