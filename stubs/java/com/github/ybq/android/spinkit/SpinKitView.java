// Stand-in for Android-SpinKit (not served on Maven Central): only the members this app calls.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An indeterminate ProgressBar for sprite drawables. ProgressBar starts and stops an Animatable
 * indeterminate drawable (every Sprite is one) while the view is shown.
 */
public class SpinKitView extends android.widget.ProgressBar {
    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
