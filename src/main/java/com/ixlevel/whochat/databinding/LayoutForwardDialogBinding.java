/*
 * Binds the forward dialog layout: a message input, a recycler list, confirm and cancel text views
 * and a message text, all under a LinearLayoutCompat root. inflate creates the view tree and
 * passes it to bind, which checks five children in order and throws an exception naming the first
 * missing ID. The root is cast once and exposed as both getRoot() and cardRoot. Callers get either
 * a binding with every field non-null or an exception, never a partial binding.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.ixlevel.whochat.R;

public final class LayoutForwardDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat cardRoot;

    @NonNull
    public final TextInputEditText etMessage;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvMessage;

    private LayoutForwardDialogBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat cardRoot, @NonNull TextInputEditText etMessage,
            @NonNull RecyclerView recyclerview, @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm, @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.cardRoot = cardRoot;
        this.etMessage = etMessage;
        this.recyclerview = recyclerview;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutForwardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutForwardDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and attaching happens through addView below when
        // requested.
        View root = inflater.inflate(R.layout.layout_forward_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutForwardDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // cardRoot is the root view itself rather than a child lookup, so it is never reported
            // missing. A root of another type throws a ClassCastException instead.
            LinearLayoutCompat cardRoot = (LinearLayoutCompat) rootView;

            // The lookup order is et_message, recyclerview, tv_cancel, tv_confirm, tv_message, and
            // it decides which ID the error reports when several are absent. For example, if both
            // tv_cancel and tv_message are missing, only tv_cancel is named.
            id = R.id.et_message;
            // findChildViewById is generic, so assigning its result casts it to TextInputEditText.
            // A view with this ID but of another type fails at this line.
            TextInputEditText etMessage = ViewBindings.findChildViewById(rootView, id);
            if (etMessage == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            return new LayoutForwardDialogBinding((LinearLayoutCompat) rootView, cardRoot, etMessage,
                    recyclerview, tvCancel, tvConfirm, tvMessage);
        }
        // id still holds the ID whose lookup broke the block, so the resource name in the message
        // is that view's.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
