/*
 * Binds the item_child_file_message layout, exposing its file-type icon, its file-name and
 * file-size text views, and the layout root. inflate builds the view tree and hands it to bind,
 * which checks the icon, then the name, then the size. The first view that is missing stops the
 * lookup, and its resource name goes into a NullPointerException. llChildContent is not looked up;
 * it is the root cast to ConstraintLayout, so it and getRoot return the same object.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemChildFileMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFileType;

  @NonNull
  public final ConstraintLayout llChildContent;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  private ItemChildFileMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFileType, @NonNull ConstraintLayout llChildContent,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.ivFileType = ivFileType;
    this.llChildContent = llChildContent;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildFileMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only for layout params; the view is added to it below when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_child_file_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildFileMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_file_type;
      ImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
        break missingId;
      }

      // No lookup backs this field, so it never triggers the missing-id path; it fails only with
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout llChildContent = (ConstraintLayout) rootView;

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      return new ItemChildFileMessageBinding((ConstraintLayout) rootView, ivFileType,
          llChildContent, tvFileName, tvFileSize);
    }
    // Reached only through a break, so id is the last id tried; for example, if both the name and
    // size views are absent, the message names tv_file_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
