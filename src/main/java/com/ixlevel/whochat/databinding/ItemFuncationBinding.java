/*
 * Binds the item_funcation layout: a LinearLayout root that doubles as itemLayout, an image view
 * and a name text view. bind checks iv_item, then tv_name, and stops at the first one absent.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemFuncationBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout itemLayout;

  public final ImageView ivItem;

  public final TextView tvName;

  private ItemFuncationBinding(LinearLayout rootView, LinearLayout itemLayout, ImageView ivItem,
      TextView tvName) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.ivItem = ivItem;
    this.tvName = tvName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemFuncationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemFuncationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_funcation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFuncationBinding bind(View rootView) {
    int id;
    missingId: {
      // itemLayout is the root cast, not a searched child, so it can never be the id reported in a
      // missing-view error.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.iv_item;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemFuncationBinding((LinearLayout) rootView, itemLayout, ivItem, tvName);
    }
    // Example: if iv_item exists but tv_name does not, id was last set to R.id.tv_name, and that
    // name is what the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
