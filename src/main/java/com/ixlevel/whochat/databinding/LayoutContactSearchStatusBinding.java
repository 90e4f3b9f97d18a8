/*
 * Binds the contact search status layout, which holds a progress bar and two text views, into
 * typed fields. Both inflate overloads end in bind, which looks up each required child by ID and
 * throws if one is missing, so every field of a returned binding is non-null. The root view is
 * cast to ConstraintLayout and exposed twice, once through getRoot() and once as ctlSearchStatus.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class LayoutContactSearchStatusBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout ctlSearchStatus;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvLoading;

    private LayoutContactSearchStatusBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout ctlSearchStatus, @NonNull ProgressBar loading,
            @NonNull TextView tvEmpty, @NonNull TextView tvLoading) {
        this.rootView = rootView;
        this.ctlSearchStatus = ctlSearchStatus;
        this.loading = loading;
        this.tvEmpty = tvEmpty;
        this.tvLoading = tvLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutContactSearchStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutContactSearchStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout params from
        // the parent without adding the view. The addView below does the attaching, so a true flag
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_contact_search_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutContactSearchStatusBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the ID just searched.
        // The exception therefore names the first missing view, in the order loading, tv_empty,
        // tv_loading.
        missingId: {
            // The root itself serves as this field, so ctlSearchStatus and getRoot() return the
            // same object. A root of another type fails here with a ClassCastException.
            ConstraintLayout ctlSearchStatus = (ConstraintLayout) rootView;

            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tv_loading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            return new LayoutContactSearchStatusBinding((ConstraintLayout) rootView, ctlSearchStatus,
                    loading, tvEmpty, tvLoading);
        }
        // getResourceName returns the full package:type/entry name, so the message points at the
        // exact layout ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
