/*
 * Binds the item_directory_navigation layout to its navigation icon and directory-name text,
 * returned together with the LinearLayoutCompat root. Lookups happen once in bind, so later code
 * reads the public fields instead of searching the tree again. A binding is only constructed when
 * every required child was found.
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

public final class ItemDirectoryNavigationBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final ImageView ivNavigation;

  public final TextView tvDirectoryName;

  private ItemDirectoryNavigationBinding(LinearLayoutCompat rootView, ImageView ivNavigation,
      TextView tvDirectoryName) {
    this.rootView = rootView;
    this.ivNavigation = ivNavigation;
    this.tvDirectoryName = tvDirectoryName;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ItemDirectoryNavigationBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout_ attributes
    // against, so those attributes are not applied.
    return inflate(inflater, null, false);
  }

  public static ItemDirectoryNavigationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_directory_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDirectoryNavigationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_navigation;
      ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      id = R.id.tv_directory_name;
      TextView tvDirectoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectoryName == null) {
        break missingId;
      }

      return new ItemDirectoryNavigationBinding((LinearLayoutCompat) rootView, ivNavigation,
          tvDirectoryName);
    }
    // getResourceName turns the numeric id into its full "package:id/name" form for the message.
    // It throws Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
