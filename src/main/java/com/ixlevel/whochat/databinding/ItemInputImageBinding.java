/*
 * Binds the item_input_image layout: a chosen-picture view, a close button and a ProgressBar over
 * a FrameLayout root. bind checks img_close, iv_choose_pic and loading in that order. The
 * container field is the root itself rather than a looked-up child. A missing child ends in a
 * NullPointerException naming its id, so a returned binding always has all four fields set.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixlevel.whochat.R;

public final class ItemInputImageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView imgClose;

  public final FrameLayout imgContainer;

  public final ShapeableImageView ivChoosePic;

  public final ProgressBar loading;

  private ItemInputImageBinding(FrameLayout rootView, ImageView imgClose, FrameLayout imgContainer,
      ShapeableImageView ivChoosePic, ProgressBar loading) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgContainer = imgContainer;
    this.ivChoosePic = ivChoosePic;
    this.loading = loading;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemInputImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemInputImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_input_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemInputImageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // This cast runs only after img_close has been found, so a wrong root type shows up as
      // ClassCastException only once the first lookup passes. rootView and imgContainer then refer
      // to the same FrameLayout.
      FrameLayout imgContainer = (FrameLayout) rootView;

      id = R.id.iv_choose_pic;
      // The generic lookup is cast to ShapeableImageView at this assignment. A view with this id
      // but another type therefore fails with ClassCastException rather than the missing-view
      // error.
      ShapeableImageView ivChoosePic = ViewBindings.findChildViewById(rootView, id);
      if (ivChoosePic == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new ItemInputImageBinding((FrameLayout) rootView, imgClose, imgContainer, ivChoosePic,
          loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
