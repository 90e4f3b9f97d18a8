/*
 * Binds the item_app_service layout's views to typed fields: the root (shared by ctlRoot), an
 * image, a time row, a container and four text views. inflate produces the layout root and passes
 * it to bind, which casts the root first and then checks seven children in order. The first
 * missing id leaves the labeled block and is reported in a NullPointerException. Otherwise every
 * field is set once and, being final, never changes.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemAppServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, exposed publicly under its layout id.
   */
  @NonNull
  public final ConstraintLayout ctlRoot;

  /**
   * Unlike the field of the same name in ImMessageItemBinding, this one is a LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat flContainer;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayoutCompat llTime;

  @NonNull
  public final TextView tvContext;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemAppServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlRoot, @NonNull LinearLayoutCompat flContainer,
      @NonNull ImageView ivImage, @NonNull LinearLayoutCompat llTime, @NonNull TextView tvContext,
      @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ctlRoot = ctlRoot;
    this.flContainer = flContainer;
    this.ivImage = ivImage;
    this.llTime = llTime;
    this.tvContext = tvContext;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root; the parent only contributes
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_app_service, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppServiceBinding bind(@NonNull View rootView) {
    // Declared without a value. The compiler accepts its use below because every break follows an
    // assignment.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even when every child is present.
      ConstraintLayout ctlRoot = (ConstraintLayout) rootView;

      id = R.id.fl_container;
      LinearLayoutCompat flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayoutCompat llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tv_context;
      TextView tvContext = ViewBindings.findChildViewById(rootView, id);
      if (tvContext == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only when all seven children were found.
      return new ItemAppServiceBinding((ConstraintLayout) rootView, ctlRoot, flContainer, ivImage,
          llTime, tvContext, tvName, tvTime, tvTitle);
    }
    // Example: a layout without tv_title passes the first six lookups, id ends as R.id.tv_title,
    // and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
