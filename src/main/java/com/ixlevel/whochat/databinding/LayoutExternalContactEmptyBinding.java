/*
 * Binds the external-contact empty layout, an image view and a text view under a ConstraintLayout
 * root, into typed fields. Each inflate overload builds the view tree and hands it to bind. bind
 * looks up both children by ID and throws a NullPointerException naming the first one that is
 * missing, so a returned binding never has a null field.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class LayoutExternalContactEmptyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final TextView tvEmpty;

    private LayoutExternalContactEmptyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivEmpty, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.ivEmpty = ivEmpty;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutExternalContactEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutExternalContactEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The view is attached by the explicit
        // addView below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_external_contact_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutExternalContactEmptyBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order iv_empty, then tv_empty. id keeps the last searched ID, so
        // the error after the block names whichever lookup failed first.
        missingId: {
            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // The root is exposed only through getRoot() and is cast to ConstraintLayout after
            // both lookups succeed.
            return new LayoutExternalContactEmptyBinding((ConstraintLayout) rootView, ivEmpty, tvEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
