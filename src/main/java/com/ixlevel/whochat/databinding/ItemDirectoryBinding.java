/*
 * Wraps the item_directory layout, exposing its folder icon and folder-name text view after
 * checking that both exist. inflate creates the view tree without attaching it, optionally adds it
 * to the parent, then hands the root to bind. bind is also the entry point for views inflated
 * elsewhere.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemDirectoryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivFolder;

  public final TextView tcFolderName;

  private ItemDirectoryBinding(ConstraintLayout rootView, ImageView ivFolder,
      TextView tcFolderName) {
    this.rootView = rootView;
    this.ivFolder = ivFolder;
    this.tcFolderName = tcFolderName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemDirectoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemDirectoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDirectoryBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id always holds
    // the last id tried, so if iv_folder is found but tc_folder_name is not, the message names
    // tc_folder_name.
    missingId: {
      id = R.id.iv_folder;
      ImageView ivFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFolder == null) {
        break missingId;
      }

      id = R.id.tc_folder_name;
      TextView tcFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tcFolderName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemDirectoryBinding((ConstraintLayout) rootView, ivFolder, tcFolderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
