// Stand-in for Android-SpinKit (not served on Maven Central): only the members this app calls.
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * An animated drawable: onCreateAnimation() gives the animator that changes its properties (such
 * as alpha), started after animationDelay ms and repeated while the drawable runs. It draws itself
 * inside its draw bounds.
 */
public abstract class Sprite extends Drawable implements ValueAnimator.AnimatorUpdateListener, Animatable {
    private static final Rect ZERO_BOUNDS = new Rect();

    private int alpha = 255;
    private int color;
    private int animationDelay;
    private ValueAnimator animator;
    private Rect drawBounds = ZERO_BOUNDS;

    public abstract ValueAnimator onCreateAnimation();

    /** Draws this sprite inside getDrawBounds(). */
    protected abstract void drawSelf(Canvas canvas);

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    public int getAnimationDelay() {
        return animationDelay;
    }

    public void setAnimationDelay(int animationDelay) {
        this.animationDelay = animationDelay;
    }

    public Rect getDrawBounds() {
        return drawBounds;
    }

    public void setDrawBounds(Rect drawBounds) {
        setDrawBounds(drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom);
    }

    public void setDrawBounds(int left, int top, int right, int bottom) {
        this.drawBounds = new Rect(left, top, right, bottom);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        setDrawBounds(bounds);
    }

    /** The largest square centred in rect. */
    public Rect clipSquare(Rect rect) {
        int size = Math.min(rect.width(), rect.height());
        int cx = rect.centerX();
        int cy = rect.centerY();
        int half = size / 2;
        return new Rect(cx - half, cy - half, cx + half, cy + half);
    }

    @Override
    public void draw(Canvas canvas) {
        // Only drawSelf runs here, with no translation, scale or rotation applied first, unlike
        // SpinKit's Sprite, whose draw applies those transforms before drawSelf.
        drawSelf(canvas);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (animator == null) {
            animator = onCreateAnimation();
            if (animator == null) return;
            animator.addUpdateListener(this);
            animator.setStartDelay(animationDelay);
        }
        if (!animator.isStarted()) animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.end();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Callback callback = getCallback();
        if (callback != null) callback.invalidateDrawable(this);
    }
}
