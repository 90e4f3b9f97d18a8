/*
 * Binds the message pop-up layout, a CardView root holding one RecyclerView. inflate creates the
 * view tree and passes it to bind. bind casts the root, finds the RecyclerView by ID and throws a
 * NullPointerException naming the ID if it is absent. The root is exposed as both getRoot() and
 * cardRoot.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class LayoutMessagePopBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardRoot;

    @NonNull
    public final RecyclerView recyclerview;

    private LayoutMessagePopBinding(@NonNull CardView rootView, @NonNull CardView cardRoot,
            @NonNull RecyclerView recyclerview) {
        this.rootView = rootView;
        this.cardRoot = cardRoot;
        this.recyclerview = recyclerview;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMessagePopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMessagePopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only, and the addView below attaches the view when
        // asked.
        View root = inflater.inflate(R.layout.layout_message_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMessagePopBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // cardRoot is the root itself rather than a lookup, so only recyclerview can be
            // reported missing. A root that is not a CardView throws a ClassCastException instead.
            CardView cardRoot = (CardView) rootView;

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            return new LayoutMessagePopBinding((CardView) rootView, cardRoot, recyclerview);
        }
        // id holds R.id.recyclerview here, so the message names that view's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
