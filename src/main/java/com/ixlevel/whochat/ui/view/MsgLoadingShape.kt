/*
 * Loading indicator of three circles in a row whose transparency pulses in a staggered sequence,
 * built on SpinKit's SpriteContainer. onCreateChild supplies three Bounce sprites, and
 * onChildCreated offsets their start times. onBoundsChange places the sprites, centred, in the
 * square clipped from the bounds, with spriteRadius setting each circle's size and spacing.
 */
package com.ixlevel.whochat.ui.view

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import com.github.ybq.android.spinkit.animation.SpriteAnimatorBuilder
import com.github.ybq.android.spinkit.sprite.CircleSprite
import com.github.ybq.android.spinkit.sprite.Sprite
import com.github.ybq.android.spinkit.sprite.SpriteContainer

class MsgLoadingShape @JvmOverloads constructor(private val spriteRadius: Int = 9) :
    SpriteContainer() {
    init {
        setColor(Color.BLACK)
    }

    override fun onCreateChild(): Array<Sprite> = arrayOf(Bounce(), Bounce(), Bounce())

    override fun onChildCreated(vararg sprites: Sprite?) {
        super.onChildCreated(*sprites)
        // Start delays of 0, 160 and 320 ms make the circles pulse one after another.
        sprites[1]!!.animationDelay = 160
        sprites[2]!!.animationDelay = 320
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val clipRect = clipSquare(bounds)
        val top = clipRect.centerY() - spriteRadius
        val bottom = clipRect.centerY() + spriteRadius
        // With radius 9 and 3 children, left = centerX - 45, so the circles span -45..-27, -9..9
        // and 27..45 around the centre.
        var left = with(childCount) {
            if (this > 0) clipRect.centerX() - spriteRadius * (2 * this - 1)
            else clipRect.centerX()
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.setDrawBounds(left, top, left + spriteRadius * 2, bottom)
            // Advances by 4 × radius: one diameter for the circle plus an equal gap.
            left += spriteRadius * 2 * 2
        }

    }


    private class Bounce : CircleSprite() {
        /**
         * Alpha stays 0 until the animator applies its first keyframe.
         */
        init { alpha = 0 }

        override fun setDrawBounds(drawBounds: Rect?) {
            super.setDrawBounds(drawBounds)
        }

        override fun onCreateAnimation(): ValueAnimator {
            val fractions = floatArrayOf(0f, 0.4f, 0.8f, 1f)
            return SpriteAnimatorBuilder(this).apply {
                // Alpha holds at 99 from fraction 0 to 0.4, drops to 50 by 0.8 and returns to 99
                // at the end of each 1400 ms cycle.
                alpha(fractions, *arrayOf<Int?>(99, 99, 50, 99))
                duration(1400L)
                easeInOut(*fractions)
            }.build()
        }


    }
}
