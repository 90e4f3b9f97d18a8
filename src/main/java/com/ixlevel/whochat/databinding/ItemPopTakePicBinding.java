/*
 * Binds the item_pop_take_pic layout: a RelativeLayout root with an ImageView, a TextView and a
 * plain View found by id. bind resolves iv_image, tv_text and view_line in that order and throws a
 * NullPointerException naming the first one missing. inflate feeds it a freshly inflated root.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemPopTakePicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final View viewLine;

  private ItemPopTakePicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvText, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvText = tvText;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopTakePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopTakePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so that bind gets the RelativeLayout root and not parent; attaching
    // is done separately through addView when asked.
    View root = inflater.inflate(R.layout.item_pop_take_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopTakePicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.view_line;
      // viewLine is typed View, so any kind of view with this id is accepted.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root other than a RelativeLayout
      // throws ClassCastException here.
      return new ItemPopTakePicBinding((RelativeLayout) rootView, ivImage, tvText, viewLine);
    }
    // Example: if tv_text is absent, iv_image has already passed and id still holds tv_text, so
    // the message names tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
