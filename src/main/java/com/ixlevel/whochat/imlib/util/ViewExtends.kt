/*
 * Gives a view an elevation shadow. The dp value z becomes translationZ in pixels. Custom spot and
 * ambient shadow colors are applied on API 28 and later. An outline provider then supplies a
 * rectangle matching the view's measured size, which is what the shadow is cast from.
 */
package com.ixlevel.whochat.imlib.util

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Path
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

import com.ixlevel.whochat.imkit.keyboard.util.dp2px

fun View.createShadow(
    z: Float = 8.0f,
    spotShadowColor: Int = Color.parseColor("#1F000000"),
    ambientShadowColor: Int = Color.parseColor("#80000000")
) {

    // The elevation is given in dp and converted to pixels with the view's own context, so the
    // default of 8 means 8dp on every screen density.
    this.translationZ = dp2px(this.context, z)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        outlineSpotShadowColor = spotShadowColor
        outlineAmbientShadowColor = ambientShadowColor
    }
    // The rectangle is rebuilt from measuredWidth and measuredHeight each time the outline is
    // requested, so an unmeasured view yields a zero-size outline.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            val width = view?.measuredWidth?.toFloat()
            val height = view?.measuredHeight?.toFloat()

            if (width != null && height != null) {
                val path = Path()
                path.moveTo(0f, 0f)
                path.lineTo(width, 0f)
                path.lineTo(width, height)
                path.lineTo(0f, height)
                path.close()

                // Outline.setPath is only available from API 30, and setConvexPath is used before
                // that; a rectangle is convex, so both describe the same shape.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    outline?.setPath(path)
                } else {
                    outline?.setConvexPath(path)
                }
                // Below API 28, where the shadow colors above are not applied, the outline alpha
                // is set to 0.6 instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    outline?.alpha = 0.6f
                }
            }
        }
    }
}
