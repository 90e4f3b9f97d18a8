/*
 * Gives typed access to the item_service_app layout: inflate builds the tree from it and passes
 * its root to bind, which looks up three required views in a fixed order and wraps them with the
 * LinearLayoutCompat root. Callers reach the inner content container, the app image and the app
 * name through the public fields, and the item itself through getRoot.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemServiceAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Found by id below the root, so it is looked up separately from rootView even though both are
   * LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final ImageView ivAppImage;

  @NonNull
  public final TextView tvAppName;

  private ItemServiceAppBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat content, @NonNull ImageView ivAppImage,
      @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.content = content;
    this.ivAppImage = ivAppImage;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root for bind; the parent gives only layout params.
    View root = inflater.inflate(R.layout.item_service_app, parent, false);
    // Needs a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order content, iv_app_image, tv_app_name, and the first miss ends the
      // block.
      id = R.id.content;
      LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_app_image;
      ImageView ivAppImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAppImage == null) {
        // If both iv_app_image and tv_app_name are absent, this break fires first, so only
        // iv_app_image is reported.
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a LinearLayoutCompat or
      // the cast throws.
      return new ItemServiceAppBinding((LinearLayoutCompat) rootView, content, ivAppImage,
          tvAppName);
    }
    // id is whichever of the three lookups failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
