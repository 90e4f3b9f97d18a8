// Stand-in for Android-SpinKit (not served on Maven Central): only the members this app calls.
package com.github.ybq.android.spinkit.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.github.ybq.android.spinkit.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;

/** Builds an endlessly repeating animator for a sprite from key frames. */
public class SpriteAnimatorBuilder {
    private final Sprite sprite;
    private final List<PropertyValuesHolder> holders = new ArrayList<>();
    private final List<Keyframe[]> keyframeSets = new ArrayList<>();
    private long duration = 2000;
    private float[] easeFractions;

    public SpriteAnimatorBuilder(Sprite sprite) {
        this.sprite = sprite;
    }

    /** Alpha (0..255) at each fraction of the cycle. */
    public SpriteAnimatorBuilder alpha(float[] fractions, Integer... alphas) {
        if (fractions.length != alphas.length) {
            throw new IllegalArgumentException("fractions and values differ in length: "
                    + fractions.length + " vs " + alphas.length);
        }
        Keyframe[] keyframes = new Keyframe[fractions.length];
        for (int i = 0; i < fractions.length; i++) {
            keyframes[i] = Keyframe.ofInt(fractions[i], alphas[i]);
        }
        keyframeSets.add(keyframes);
        holders.add(PropertyValuesHolder.ofKeyframe("alpha", keyframes));
        return this;
    }

    public SpriteAnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Eases in and out between the key frames at these fractions. */
    public SpriteAnimatorBuilder easeInOut(float... fractions) {
        this.easeFractions = fractions;
        return this;
    }

    public ValueAnimator build() {
        if (easeFractions != null) {
            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            for (Keyframe[] keyframes : keyframeSets) {
                for (Keyframe keyframe : keyframes) {
                    // a key frame's interpolator shapes the interval that ends at it
                    for (float fraction : easeFractions) {
                        if (keyframe.getFraction() == fraction) keyframe.setInterpolator(interpolator);
                    }
                }
            }
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sprite,
                holders.toArray(new PropertyValuesHolder[0]));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }
}
