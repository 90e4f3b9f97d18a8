/*
 * Binds the item_msg layout: a FrameLayout root holding a CardView, a ConstraintLayout, two
 * ImageViews, a SpinKitView, a TextView and a plain View, each found by id. inflate creates the
 * tree and passes it to bind. bind checks the seven ids in order and throws a NullPointerException
 * naming the first one missing.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ixlevel.whochat.R;

public final class ItemMsgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardMsg;

  @NonNull
  public final ConstraintLayout ctlCopy;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final SpinKitView loadingAnim;

  @NonNull
  public final TextView message;

  /**
   * Held as a plain View, so any view class placed at view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private ItemMsgBinding(@NonNull FrameLayout rootView, @NonNull CardView cardMsg,
      @NonNull ConstraintLayout ctlCopy, @NonNull ImageView image, @NonNull ImageView ivCopy,
      @NonNull SpinKitView loadingAnim, @NonNull TextView message, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cardMsg = cardMsg;
    this.ctlCopy = ctlCopy;
    this.image = image;
    this.ivCopy = ivCopy;
    this.loadingAnim = loadingAnim;
    this.message = message;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the FrameLayout root itself; with attachToRoot true,
    // inflate would return parent instead.
    View root = inflater.inflate(R.layout.item_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it identifies the single child that
    // was not found.
    int id;
    missingId: {
      id = R.id.card_msg;
      // The search covers the root's descendants but not the root, so card_msg must be a view
      // below the FrameLayout.
      CardView cardMsg = ViewBindings.findChildViewById(rootView, id);
      if (cardMsg == null) {
        break missingId;
      }

      id = R.id.ctl_copy;
      ConstraintLayout ctlCopy = ViewBindings.findChildViewById(rootView, id);
      if (ctlCopy == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.loading_anim;
      SpinKitView loadingAnim = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnim == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all lookups; a root of another type throws
      // ClassCastException here.
      return new ItemMsgBinding((FrameLayout) rootView, cardMsg, ctlCopy, image, ivCopy,
          loadingAnim, message, viewLine);
    }
    // Example: a layout lacking only iv_copy passes card_msg, ctl_copy and image, then fails with
    // iv_copy's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
