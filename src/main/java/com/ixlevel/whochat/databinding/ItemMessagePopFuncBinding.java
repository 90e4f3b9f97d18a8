/*
 * Binds the item_message_pop_func layout: a LinearLayoutCompat root holding an image view and a
 * text view. Callers either inflate it or call bind on a view inflated elsewhere. inflate creates
 * the detached tree, optionally adds it to a parent and then binds it.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemMessagePopFuncBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final ImageView ivImage;

  public final TextView tvText;

  private ItemMessagePopFuncBinding(LinearLayoutCompat rootView, ImageView ivImage,
      TextView tvText) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvText = tvText;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ItemMessagePopFuncBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMessagePopFuncBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used here only for layout parameters. It must be non-null whenever attachToParent
    // is true, because addView is called on it below.
    View root = inflater.inflate(R.layout.item_message_pop_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMessagePopFuncBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_image;
      // Lookups run in field order, so when both children are absent only iv_image is reported.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemMessagePopFuncBinding((LinearLayoutCompat) rootView, ivImage, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
