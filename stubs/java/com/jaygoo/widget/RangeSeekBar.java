// Stand-in for the RangeSeekBar library (com.jaygoo.widget, not served on Maven Central): only the members this app calls.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar showing a progress from 0 to 100 with a round thumb and an indicator text
 * above the thumb. It only displays: the progress is set by code.
 */
public class RangeSeekBar extends View {
    private static final float MIN = 0f;
    private static final float MAX = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private float progress = MIN;
    private String indicatorText;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    /** Sets the progress, kept within 0..100. */
    public void setProgress(float value) {
        progress = Math.max(MIN, Math.min(MAX, value));
        invalidate();
    }

    /** The text shown above the thumb; null shows none. */
    public void setIndicatorText(String text) {
        indicatorText = text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (44 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float thumbRadius = 8 * density;
        float trackHeight = 4 * density;
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        float centerY = getHeight() - getPaddingBottom() - thumbRadius - density;
        float thumbX = left + (right - left) * (progress - MIN) / (MAX - MIN);

        paint.setColor(Color.parseColor("#D7D7D7"));
        rect.set(left, centerY - trackHeight / 2, right, centerY + trackHeight / 2);
        canvas.drawRoundRect(rect, trackHeight / 2, trackHeight / 2, paint);
        paint.setColor(isEnabled() ? Color.parseColor("#4B7CF3") : Color.parseColor("#8FA9E8"));
        rect.set(left, centerY - trackHeight / 2, thumbX, centerY + trackHeight / 2);
        canvas.drawRoundRect(rect, trackHeight / 2, trackHeight / 2, paint);
        canvas.drawCircle(thumbX, centerY, thumbRadius, paint);
        if (indicatorText != null) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText(indicatorText, thumbX, centerY - thumbRadius - 6 * density, paint);
        }
    }
}
