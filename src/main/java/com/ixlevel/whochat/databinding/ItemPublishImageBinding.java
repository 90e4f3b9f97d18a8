/*
 * Wraps the item_publish_image layout, whose root is itself a ShapeableImageView, so bind does no
 * child lookup: it casts the inflated root and stores that one object both as the root and as
 * ivImage.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixlevel.whochat.R;

public final class ItemPublishImageBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  /**
   * Same object as rootView, so styling or loading an image here changes the whole item.
   */
  @NonNull
  public final ShapeableImageView ivImage;

  private ItemPublishImageBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublishImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublishImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the image view itself rather than the parent; attaching, if asked for, happens
    // just below.
    View root = inflater.inflate(R.layout.item_publish_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishImageBinding bind(@NonNull View rootView) {
    // Casting null would pass without error, so this check is what rejects a null root, with
    // "rootView" as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    ShapeableImageView iv_image = (ShapeableImageView) rootView;

    return new ItemPublishImageBinding((ShapeableImageView) rootView, iv_image);
  }
}
