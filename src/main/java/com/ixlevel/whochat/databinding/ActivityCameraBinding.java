/*
 * Binds the activity_camera layout, a ConstraintLayout root holding six ImageViews and a CameraX
 * PreviewView, to an immutable object with one final field per view. The inflate overloads inflate
 * the layout and hand its root to bind. bind resolves each id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. A returned instance therefore has all
 * seven views present.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBorder;

  @NonNull
  public final ImageView ivCapture;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final PreviewView viewPreview;

  /**
   * Reachable only from bind, which has already checked every view for null.
   */
  private ActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBorder,
      @NonNull ImageView ivCapture, @NonNull ImageView ivClose, @NonNull ImageView ivFlash,
      @NonNull ImageView ivGallery, @NonNull ImageView ivRotate, @NonNull PreviewView viewPreview) {
    this.rootView = rootView;
    this.ivBorder = ivBorder;
    this.ivCapture = ivCapture;
    this.ivClose = ivClose;
    this.ivFlash = ivFlash;
    this.ivGallery = ivGallery;
    this.ivRotate = ivRotate;
    this.viewPreview = viewPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root, which bind needs. Attaching, when
    // asked, is done by addView before binding, so a bind failure still leaves the view in parent.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      // Lookups search only below rootView. A view with this id but the wrong class throws
      // ClassCastException instead of being reported as missing.
      id = R.id.iv_border;
      ImageView ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.iv_capture;
      ImageView ivCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivCapture == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      ImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.iv_gallery;
      ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      // viewPreview is checked last, so a layout missing both iv_border and view_preview reports
      // iv_border.
      id = R.id.view_preview;
      PreviewView viewPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewPreview == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all seven lookups. A root of another type fails
      // with ClassCastException only if every child exists.
      return new ActivityCameraBinding((ConstraintLayout) rootView, ivBorder, ivCapture, ivClose,
          ivFlash, ivGallery, ivRotate, viewPreview);
    }
    // Reached only through a break. id still holds the failed lookup's id, and it is turned into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
