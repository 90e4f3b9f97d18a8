/*
 * Binds the function-module layout, whose only required child is a LinearLayoutCompat found by ID
 * under a ConstraintLayout root. Both inflate overloads build the view and call bind. bind returns
 * a binding, or throws an exception naming the ID if that child is missing.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class LayoutFuncModuleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat llFile;

    private LayoutFuncModuleBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat llFile) {
        this.rootView = rootView;
        this.llFile = llFile;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFuncModuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFuncModuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params only, and the view is attached by addView below when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_func_module, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFuncModuleBinding bind(@NonNull View rootView) {
        // With a single required view, the check needs no labeled block, and the resource name
        // goes straight into the exception.
        int id = R.id.ll_file;
        LinearLayoutCompat llFile = ViewBindings.findChildViewById(rootView, id);
        if (llFile == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast only here, after the child check, so a missing ll_file is reported
        // before a wrong root type would be.
        return new LayoutFuncModuleBinding((ConstraintLayout) rootView, llFile);
    }
}
