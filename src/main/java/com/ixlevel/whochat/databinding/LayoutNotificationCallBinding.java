/*
 * Binds the call notification layout: accept and cancel images, plus name and description text,
 * under a LinearLayout root. inflate builds the view and calls bind. bind looks up the four
 * children in order and throws a NullPointerException naming the first missing ID, so a returned
 * binding has all fields set.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class LayoutNotificationCallBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAccept;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvName;

    private LayoutNotificationCallBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAccept,
            @NonNull ImageView ivCancel, @NonNull TextView tvDes, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivAccept = ivAccept;
        this.ivCancel = ivCancel;
        this.tvDes = tvDes;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNotificationCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNotificationCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params, and attaching happens through addView below when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_notification_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNotificationCallBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup order is iv_accept, iv_cancel, tv_des, tv_name. If both iv_cancel and
            // tv_name are missing, id still holds iv_cancel when the break fires, so only that
            // view is reported.
            id = R.id.iv_accept;
            ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
            if (ivAccept == null) {
                break missingId;
            }

            id = R.id.iv_cancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.tv_des;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all four lookups succeed.
            return new LayoutNotificationCallBinding((LinearLayout) rootView, ivAccept, ivCancel, tvDes,
                    tvName);
        }
        // id still holds the ID whose lookup failed, so the message names the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
