/*
 * Holds typed references to the views of the alert_float_video_layout layout, which includes a
 * WebRTC video surface. Either inflate overload builds the view tree and passes its root to bind.
 * bind checks each required child id in a fixed order and throws, naming the first id it cannot
 * find. The root serves twice, as the private root returned by getRoot and as llRoot, so the
 * layout's root must be a LinearLayout.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView;

import org.webrtc.SurfaceViewRenderer;

public final class AlertFloatVideoLayoutBinding implements ViewBinding {
  /**
   * The view given to bind; it is the same object as llRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivFuncImage;

  @NonNull
  public final LinearLayoutCompat llAccept;

  /**
   * Filled from the root view itself rather than from a child lookup, so it and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout llRoot;

  /**
   * Only the reference is held; nothing in this class sets up or releases the renderer, so the
   * caller owns that.
   */
  @NonNull
  public final SurfaceViewRenderer render;

  @NonNull
  public final AvatarMultiView tvAvatar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFuncText;

  private AlertFloatVideoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivFuncImage,
      @NonNull LinearLayoutCompat llAccept, @NonNull LinearLayout llRoot,
      @NonNull SurfaceViewRenderer render, @NonNull AvatarMultiView tvAvatar,
      @NonNull TextView tvDuration, @NonNull TextView tvFuncText) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivFuncImage = ivFuncImage;
    this.llAccept = llAccept;
    this.llRoot = llRoot;
    this.render = render;
    this.tvAvatar = tvAvatar;
    this.tvDuration = tvDuration;
    this.tvFuncText = tvFuncText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertFloatVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertFloatVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately so bind receives the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.alert_float_video_layout, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertFloatVideoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // If several views are missing, the error names the first in this order; with both render and
    // tv_duration absent, render is reported.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_func_image;
      ImageView ivFuncImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFuncImage == null) {
        break missingId;
      }

      id = R.id.ll_accept;
      LinearLayoutCompat llAccept = ViewBindings.findChildViewById(rootView, id);
      if (llAccept == null) {
        break missingId;
      }

      // The child search does not match the root itself, so llRoot is taken by cast; a root of
      // another type throws a ClassCastException here and skips the checks after it.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.render;
      SurfaceViewRenderer render = ViewBindings.findChildViewById(rootView, id);
      if (render == null) {
        break missingId;
      }

      id = R.id.tv_avatar;
      AvatarMultiView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_func_text;
      TextView tvFuncText = ViewBindings.findChildViewById(rootView, id);
      if (tvFuncText == null) {
        break missingId;
      }

      return new AlertFloatVideoLayoutBinding((LinearLayout) rootView, flContent, ivFuncImage,
          llAccept, llRoot, render, tvAvatar, tvDuration, tvFuncText);
    }
    // Turns the numeric id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
