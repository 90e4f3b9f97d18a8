/*
 * Gives typed access to the item_select_user layout: inflate creates the tree from that layout and
 * passes its root to bind, which looks up the AvatarMultiView by iv_avatar and wraps it with the
 * LinearLayout root. Callers reach the avatar through ivAvatar and the row through getRoot.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView;

public final class ItemSelectUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarMultiView ivAvatar;

  /**
   * Private; bind is the only place that builds an instance, once the avatar view has been found.
   */
  private ItemSelectUserBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarMultiView ivAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root; the parent only lends its layout params.
    View root = inflater.inflate(R.layout.item_select_user, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      AvatarMultiView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      // If iv_avatar is absent, the break skips the return and falls to the exception.
      if (ivAvatar == null) {
        break missingId;
      }

      // The root has to be a LinearLayout, else ClassCastException is thrown.
      return new ItemSelectUserBinding((LinearLayout) rootView, ivAvatar);
    }
    // id holds iv_avatar at this point, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
