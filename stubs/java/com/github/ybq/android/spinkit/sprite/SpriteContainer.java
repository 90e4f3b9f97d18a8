// Stand-in for Android-SpinKit (not served on Maven Central): only the members this app calls.
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A sprite made of child sprites (from onCreateChild()), drawn and animated together; the
 * container's colour goes to every child.
 */
public abstract class SpriteContainer extends Sprite {
    private final Sprite[] sprites;

    public SpriteContainer() {
        sprites = onCreateChild();
        Drawable.Callback forward = new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidateSelf();
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                scheduleSelf(what, when);
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                unscheduleSelf(what);
            }
        };
        for (Sprite sprite : sprites) {
            sprite.setCallback(forward);
        }
        onChildCreated(sprites);
    }

    public abstract Sprite[] onCreateChild();

    /** Called once with the children, to adjust them (for example their animation delays). */
    public void onChildCreated(Sprite... sprites) {
    }

    public int getChildCount() {
        return sprites == null ? 0 : sprites.length;
    }

    public Sprite getChildAt(int index) {
        return sprites == null ? null : sprites[index];
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setColor(color);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setDrawBounds(bounds);
        }
    }

    @Override
    public ValueAnimator onCreateAnimation() {
        return null;
    }

    @Override
    protected void drawSelf(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).draw(canvas);
        }
    }

    @Override
    public void start() {
        super.start();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).start();
        }
    }

    @Override
    public void stop() {
        super.stop();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).stop();
        }
    }

    @Override
    public boolean isRunning() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isRunning()) return true;
        }
        return super.isRunning();
    }
}
