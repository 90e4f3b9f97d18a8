/*
 * Binds item_dashboard_service, a LinearLayoutCompat root with an app image and an app name text.
 * inflate builds the tree from the layout and hands it to bind. bind requires both children and
 * throws, naming the first absent ID.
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

public final class ItemDashboardServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivAppImage;

  @NonNull
  public final TextView tvAppName;

  private ItemDashboardServiceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivAppImage, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.ivAppImage = ivAppImage;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only shapes the root's layout params during inflation; adding it to the
   * parent happens through addView when attachToParent is true.
   */
  @NonNull
  public static ItemDashboardServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * iv_app_image is checked before tv_app_name, so when both are missing the message names only
   * iv_app_image. The root cast to LinearLayoutCompat runs last, in the constructor call.
   */
  @NonNull
  public static ItemDashboardServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_app_image;
      ImageView ivAppImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAppImage == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      return new ItemDashboardServiceBinding((LinearLayoutCompat) rootView, ivAppImage, tvAppName);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
