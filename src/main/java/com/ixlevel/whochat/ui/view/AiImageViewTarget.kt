/*
 * Displays a Coil-loaded drawable in an ImageView and, when that drawable is animated, restarts
 * its animation some time after each run ends. onSuccess hands the drawable to the base target,
 * then registers one of two callback classes, depending on whether the drawable implements the
 * platform Animatable2 or the AndroidX Animatable2Compat interface. Both callbacks launch into the
 * shared scope, so cancelling that scope drops any pending restart.
 */
package com.ixlevel.whochat.ui.view

import android.graphics.drawable.Animatable
import android.graphics.drawable.Animatable2
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import coil.drawable.ScaleDrawable
import coil.target.ImageViewTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AiImageViewTarget(imageView: ImageView, val scope: CoroutineScope) :
    ImageViewTarget(imageView) {

    override fun onSuccess(result: Drawable) {
        super.onSuccess(result)
        // A ScaleDrawable result is unwrapped to its child first, because the animatable drawable
        // sits inside it. The platform interface is tested before the compat one, and a drawable
        // implementing neither gets no callback.
        if (result is ScaleDrawable) {
            val childDrawable = result.child
            if (childDrawable is Animatable2) {
                childDrawable.registerAnimationCallback(Animatable2Callback())
            } else if (childDrawable is Animatable2Compat) {
                childDrawable.registerAnimationCallback(Animatable2CompatCallback())
            }
        } else if (result is Animatable2) {
            result.registerAnimationCallback(Animatable2Callback())
        } else if (result is Animatable2Compat) {
            result.registerAnimationCallback(Animatable2CompatCallback())
        }
    }

    inner class Animatable2CompatCallback : Animatable2Compat.AnimationCallback() {
        override fun onAnimationStart(drawable: Drawable?) {
            super.onAnimationStart(drawable)
        }

        override fun onAnimationEnd(drawable: Drawable?) {
            super.onAnimationEnd(drawable)
            scope.launch {
                // 3 * 60 * 1000 = 180000 ms, so playback restarts three minutes after it ends; the
                // callback stays registered, so the next end starts the wait again.
                delay(3 * 60 * 1000L)
                (drawable as? Animatable)?.start()
            }
        }
    }

    inner class Animatable2Callback : Animatable2.AnimationCallback() {
        override fun onAnimationStart(drawable: Drawable?) {
            super.onAnimationStart(drawable)
        }

        override fun onAnimationEnd(drawable: Drawable?) {
            super.onAnimationEnd(drawable)
            scope.launch {
                delay(3 * 60 * 1000L)
                (drawable as? Animatable)?.start()
            }

        }
    }
}
