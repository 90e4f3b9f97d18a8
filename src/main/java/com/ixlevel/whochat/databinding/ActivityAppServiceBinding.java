/*
 * View-binding holder for the app-service screen, exposing an image view, a message RecyclerView
 * and a toolbar under a LinearLayoutCompat root. Both inflate overloads funnel into bind. bind
 * finds the three children in a fixed order and throws a NullPointerException naming the first
 * absent id, so every field of a returned instance is set.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.OcToolBar;

@SuppressWarnings("unchecked")
public final class ActivityAppServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivFocusDown;

  @NonNull
  public final RecyclerView recyclerMsg;

  @NonNull
  public final OcToolBar toolbar;

  private ActivityAppServiceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivFocusDown, @NonNull RecyclerView recyclerMsg,
      @NonNull OcToolBar toolbar) {
    this.rootView = rootView;
    this.ivFocusDown = ivFocusDown;
    this.recyclerMsg = recyclerMsg;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means the inflater never attaches the view
    // itself. If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_app_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppServiceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: iv_focus_down, then recycler_msg, then toolbar. For example, if
    // iv_focus_down is missing, id still holds that value when the block exits, and the message
    // names it.
    missingId: {
      id = R.id.iv_focus_down;
      ImageView ivFocusDown = ViewBindings.findChildViewById(rootView, id);
      if (ivFocusDown == null) {
        break missingId;
      }

      id = R.id.recycler_msg;
      RecyclerView recyclerMsg = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMsg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OcToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout's root is not a
      // LinearLayoutCompat.
      return new ActivityAppServiceBinding((LinearLayoutCompat) rootView, ivFocusDown, recyclerMsg,
          toolbar);
    }
    // The thrown message includes the full resource name returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
