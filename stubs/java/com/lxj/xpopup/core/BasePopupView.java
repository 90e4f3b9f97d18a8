// Stand-in for the XPopup library (not served on Maven Central): only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.WindowCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * A popup: this FrameLayout holds the inflated getInnerLayoutId() layout and is shown in a Dialog
 * window, placed at the centre, at the bottom, or next to PopupInfo.atView.
 */
public class BasePopupView extends FrameLayout implements LifecycleOwner {
    /** Created with the popup, destroyed when it is dismissed for good (lifecycleScope callers). */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    public PopupInfo popupInfo;
    /** Where the window goes when no anchor view is given. */
    protected int windowGravity = Gravity.CENTER;
    /** Bottom popups take the whole screen width. */
    protected boolean matchWidth = false;

    private Dialog dialog;
    private boolean contentAdded = false;
    private boolean created = false;
    private boolean showing = false;

    public BasePopupView(Context context) {
        super(context);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** The layout put into this view the first time it is shown; 0 for none. */
    protected int getInnerLayoutId() {
        return 0;
    }

    /** Called once, after the layout is in place and before the popup is first shown. */
    protected void onCreate() {
    }

    /** Inflates getInnerLayoutId() into this view, once. */
    protected void addInnerContent() {
        if (contentAdded) return;
        contentAdded = true;
        int layoutId = getInnerLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
    }

    public BasePopupView show() {
        if (showing) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        showing = true;
        addInnerContent();
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            lifecycle.setCurrentState(Lifecycle.State.CREATED);
            onCreate();
            if (callback != null) callback.onCreated(this);
        }
        // dismiss() called from onCreate cancels the showing
        if (!showing) return this;
        if (callback != null) callback.beforeShow(this);
        dialog = createDialog();
        dialog.show();
        if (callback != null) callback.onShow(this);
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (popupInfo != null && popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss(this);
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            if (d.isShowing()) d.dismiss();
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) parent.removeView(this);
        }
        if (popupInfo != null && popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
            lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
            popupInfo.atView = null;
            popupInfo.xPopupCallback = null;
        }
    }

    /** The host activity, or null when the context wraps none. */
    protected Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A rounded background for the built-in popups, honouring borderRadius and isDarkTheme. */
    protected GradientDrawable createBackground(boolean onlyTopCorners) {
        float radius = popupInfo != null && popupInfo.borderRadius >= 0
                ? popupInfo.borderRadius : 15 * getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(isDarkTheme() ? Color.parseColor("#2D2D2D") : Color.WHITE);
        if (onlyTopCorners) {
            background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        } else {
            background.setCornerRadius(radius);
        }
        return background;
    }

    protected boolean isDarkTheme() {
        return popupInfo != null && popupInfo.isDarkTheme;
    }

    protected int textColor() {
        return isDarkTheme() ? Color.WHITE : Color.parseColor("#333333");
    }

    private Dialog createDialog() {
        final PopupInfo info = popupInfo;
        // a floating, frameless window without the dialog theme's minimum width
        Dialog d = new Dialog(getContext(), android.R.style.Theme_Panel) {
            @Override
            @SuppressWarnings("deprecation")
            public void onBackPressed() {
                if (info.xPopupCallback != null && info.xPopupCallback.onBackPressed(BasePopupView.this)) return;
                if (info.isDismissOnBackPressed) BasePopupView.this.dismiss();
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (isOutside(event)) {
                    if (info.xPopupCallback != null) info.xPopupCallback.onClickOutside(BasePopupView.this);
                    if (info.isDismissOnTouchOutside) BasePopupView.this.dismiss();
                    return true;
                }
                return super.onTouchEvent(event);
            }

            private boolean isOutside(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) return true;
                if (event.getAction() != MotionEvent.ACTION_DOWN || getWindow() == null) return false;
                View decor = getWindow().getDecorView();
                int x = (int) event.getX();
                int y = (int) event.getY();
                return x < 0 || y < 0 || x > decor.getWidth() || y > decor.getHeight();
            }
        };
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        d.setContentView(this);
        d.setCancelable(false);
        d.setOnDismissListener(dialogInterface -> {
            // the window went away without dismiss() (e.g. the activity finished)
            if (dialog == dialogInterface) dismiss();
        });

        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            if (info.hasShadowBg) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                lp.dimAmount = 0.5f;
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            if (info.isTouchThrough || info.isClickThrough) {
                // touches outside the popup reach the activity below
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            }
            lp.windowAnimations = info.popupAnimation == PopupAnimation.NoAnimation ? 0 : android.R.style.Animation_Dialog;
            lp.width = info.popupWidth > 0 ? info.popupWidth
                    : matchWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (info.atView != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                placeNextTo(info.atView, lp);
            } else {
                lp.gravity = windowGravity;
                placeWithoutAnchor(lp);
            }
            window.setAttributes(lp);
            if (info.isLightNavigationBar) {
                WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(true);
            }
        }
        return d;
    }

    /** Gives subclasses a chance to move a popup that has no anchor view. */
    protected void placeWithoutAnchor(WindowManager.LayoutParams lp) {
    }

    /** Below the anchor (above it when there is no room below), left-aligned or centred on it. */
    private void placeNextTo(View anchor, WindowManager.LayoutParams lp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int widthSpec = lp.width > 0
                ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(metrics.widthPixels, MeasureSpec.AT_MOST);
        measure(widthSpec, MeasureSpec.makeMeasureSpec(metrics.heightPixels, MeasureSpec.AT_MOST));
        int popupWidth = getMeasuredWidth();
        int popupHeight = getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1],
                location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        int x = popupInfo.isCenterHorizontal ? anchorRect.centerX() - popupWidth / 2 : anchorRect.left;
        x = Math.max(0, Math.min(x, metrics.widthPixels - popupWidth));
        int y = anchorRect.bottom + popupInfo.offsetY;
        boolean below = y + popupHeight <= metrics.heightPixels;
        if (!below) {
            y = Math.max(0, anchorRect.top - popupHeight - popupInfo.offsetY);
        }
        onAnchorPlaced(below, anchorRect.centerX() - x);
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = x;
        lp.y = y;
    }

    /** Tells attached popups on which side of the anchor they open and where the anchor's centre is. */
    protected void onAnchorPlaced(boolean below, int anchorCenterX) {
    }
}
