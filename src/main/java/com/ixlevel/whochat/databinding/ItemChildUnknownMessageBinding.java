/*
 * Binds the item_child_unknown_message layout, exposing its tv_time text view and the root, which
 * also serves as llTime. bind casts the root, then looks up tv_time under it. If that view is
 * absent, a NullPointerException with its resource name is thrown, so every binding holds a
 * non-null tvTime. Both inflate overloads create the tree and pass it to bind.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemChildUnknownMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView and getRoot; no id lookup backs it.
   */
  @NonNull
  public final LinearLayoutCompat llTime;

  @NonNull
  public final TextView tvTime;

  private ItemChildUnknownMessageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llTime, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.llTime = llTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildUnknownMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildUnknownMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView runs on it; false leaves
    // the view unattached.
    View root = inflater.inflate(R.layout.item_child_unknown_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildUnknownMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // A wrong root type fails here with ClassCastException, not through the missing-id path.
      LinearLayoutCompat llTime = (LinearLayoutCompat) rootView;

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemChildUnknownMessageBinding((LinearLayoutCompat) rootView, llTime, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
