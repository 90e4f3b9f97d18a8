/*
 * Wraps the item_layout_already_add layout, whose root is a single ImageView, so binding needs no
 * child lookups.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.ixlevel.whochat.R;

public final class ItemLayoutAlreadyAddBinding implements ViewBinding {
  private final ImageView rootView;

  public final ImageView iv;

  private ItemLayoutAlreadyAddBinding(ImageView rootView, ImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static ItemLayoutAlreadyAddBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemLayoutAlreadyAddBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_layout_already_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLayoutAlreadyAddBinding bind(View rootView) {
    // Casting null succeeds in Java, so without this check a binding with null fields would be
    // returned. Here the failure is immediate and names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // iv and rootView end up as the same object. The cast throws ClassCastException if the layout
    // root is not an ImageView.
    ImageView iv = (ImageView) rootView;

    return new ItemLayoutAlreadyAddBinding((ImageView) rootView, iv);
  }
}
