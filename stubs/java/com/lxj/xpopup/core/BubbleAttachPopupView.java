// Stand-in for the XPopup library (not served on Maven Central): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * An attached popup drawn as a bubble: a rounded box in the bubble colour with a shadow and an
 * arrow pointing at the anchor view. Its layout comes from getImplLayoutId().
 */
public class BubbleAttachPopupView extends AttachPopupView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int bubbleColor = Color.WHITE;
    private int shadowColor = Color.parseColor("#40000000");
    private int shadowSize;
    private int arrowWidth;
    private int arrowHeight;
    private final float radius;
    private boolean arrowOnTop = true;
    private int arrowCenterX = -1;

    public BubbleAttachPopupView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        radius = 6 * density;
        shadowSize = (int) (4 * density);
        arrowWidth = (int) (12 * density);
        arrowHeight = (int) (7 * density);
        setWillNotDraw(false);
        // the shadow layer needs software drawing
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        updatePadding();
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubbleColor = color;
        invalidate();
        return this;
    }

    public BubbleAttachPopupView setBubbleShadowSize(int size) {
        shadowSize = size;
        updatePadding();
        return this;
    }

    public BubbleAttachPopupView setBubbleShadowColor(int color) {
        shadowColor = color;
        invalidate();
        return this;
    }

    public BubbleAttachPopupView setArrowWidth(int width) {
        arrowWidth = width;
        invalidate();
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        arrowHeight = height;
        updatePadding();
        return this;
    }

    private void updatePadding() {
        setPadding(shadowSize, shadowSize + (arrowOnTop ? arrowHeight : 0),
                shadowSize, shadowSize + (arrowOnTop ? 0 : arrowHeight));
        invalidate();
    }

    @Override
    protected void onAnchorPlaced(boolean below, int anchorCenterX) {
        arrowOnTop = below;
        arrowCenterX = anchorCenterX;
        updatePadding();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = shadowSize + (arrowOnTop ? arrowHeight : 0);
        float bottom = getHeight() - shadowSize - (arrowOnTop ? 0 : arrowHeight);
        RectF box = new RectF(shadowSize, top, getWidth() - shadowSize, bottom);
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        if (arrowWidth > 0 && arrowHeight > 0) {
            float cx = arrowCenterX < 0 ? getWidth() / 2f
                    : Math.max(box.left + radius + arrowWidth / 2f, Math.min(arrowCenterX, box.right - radius - arrowWidth / 2f));
            Path arrow = new Path();
            if (arrowOnTop) {
                arrow.moveTo(cx - arrowWidth / 2f, box.top);
                arrow.lineTo(cx, box.top - arrowHeight);
                arrow.lineTo(cx + arrowWidth / 2f, box.top);
            } else {
                arrow.moveTo(cx - arrowWidth / 2f, box.bottom);
                arrow.lineTo(cx, box.bottom + arrowHeight);
                arrow.lineTo(cx + arrowWidth / 2f, box.bottom);
            }
            arrow.close();
            path.op(arrow, Path.Op.UNION);
        }
        paint.setColor(bubbleColor);
        paint.setStyle(Paint.Style.FILL);
        if (shadowSize > 0) {
            paint.setShadowLayer(shadowSize, 0, 0, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
