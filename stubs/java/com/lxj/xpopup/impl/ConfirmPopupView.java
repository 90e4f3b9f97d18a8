// Stand-in for the XPopup library (not served on Maven Central): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * A centred dialog with a title, a message and cancel/confirm buttons. With a bind layout, its
 * TextViews with the ids tv_title, tv_content, tv_cancel and tv_confirm are used; without one,
 * the views are built in code.
 */
public class ConfirmPopupView extends BasePopupView {
    private final int bindLayoutId;
    CharSequence title;
    CharSequence content;
    CharSequence cancelText;
    CharSequence confirmText;
    OnConfirmListener confirmListener;
    OnCancelListener cancelListener;
    public boolean isHideCancel;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    public void setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
    }

    public void setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
    }

    @Override
    protected void addInnerContent() {
        super.addInnerContent();
        if (getChildCount() > 0) return;
        // Without a bind layout the stub builds its views in code. The library instead inflates
        // its own default confirm layout, so its look and default button texts come from that
        // layout, not from buildViews.
        if (bindLayoutId != 0) {
            LayoutInflater.from(getContext()).inflate(bindLayoutId, this, true);
        } else {
            buildViews();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleView = findByName("tv_title");
        TextView contentView = findByName("tv_content");
        TextView cancelView = findByName("tv_cancel");
        TextView confirmView = findByName("tv_confirm");
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        if (contentView != null) {
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
        if (cancelView != null) {
            if (!TextUtils.isEmpty(cancelText)) cancelView.setText(cancelText);
            cancelView.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
            cancelView.setOnClickListener(v -> {
                if (cancelListener != null) cancelListener.onCancel();
                dismiss();
            });
        }
        if (confirmView != null) {
            if (!TextUtils.isEmpty(confirmText)) confirmView.setText(confirmText);
            confirmView.setOnClickListener(v -> {
                if (confirmListener != null) confirmListener.onConfirm();
                // Here a confirm click always dismisses the popup. The library dismisses after
                // onConfirm only when the popup's autoDismiss option is on, which it is by
                // default.
                dismiss();
            });
        }
    }

    /** Views of a bind layout are found by id name in the app's resources. */
    private TextView findByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View view = id != 0 ? findViewById(id) : null;
        if (view == null) view = findViewWithTag(idName);
        return view instanceof TextView ? (TextView) view : null;
    }

    private void buildViews() {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(padding, padding, padding, padding / 2);
        box.setBackground(createBackground(false));
        box.setMinimumWidth((int) (280 * density));

        TextView titleView = text(18, textColor());
        titleView.setTag("tv_title");
        titleView.setGravity(Gravity.CENTER);
        box.addView(titleView);
        TextView contentView = text(15, textColor());
        contentView.setTag("tv_content");
        contentView.setPadding(0, padding / 2, 0, padding / 2);
        box.addView(contentView);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView cancelView = text(15, Color.GRAY);
        cancelView.setTag("tv_cancel");
        cancelView.setText("取消");
        TextView confirmView = text(15, Color.parseColor("#3F51B5"));
        confirmView.setTag("tv_confirm");
        confirmView.setText("确定");
        for (TextView button : new TextView[]{cancelView, confirmView}) {
            button.setPadding(padding, padding / 2, 0, padding / 2);
            buttons.addView(button);
        }
        box.addView(buttons);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private TextView text(int sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }
}
