/*
 * Gives typed access to the layout_call_item layout, a CardView holding six required views: the
 * audio-status and switch-camera images, the AvatarMultiView, the ll_user container, the name text
 * and a WebRTC SurfaceViewRenderer. inflate builds the tree and passes its root to bind, which
 * looks up all six in a fixed order and builds the binding only if every one is present. Callers
 * reach each part through its public field and the card through getRoot.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView;

import org.webrtc.SurfaceViewRenderer;

public final class LayoutCallItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivAudioStatus;

  @NonNull
  public final AvatarMultiView ivAvatar;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final LinearLayoutCompat llUser;

  /**
   * A WebRTC renderer placed in the card; the binding only holds it and sets nothing up on it.
   */
  @NonNull
  public final SurfaceViewRenderer render;

  @NonNull
  public final TextView tvName;

  /**
   * Private; only bind creates an instance, after all six lookups have succeeded.
   */
  private LayoutCallItemBinding(@NonNull CardView rootView, @NonNull ImageView ivAudioStatus,
      @NonNull AvatarMultiView ivAvatar, @NonNull ImageView ivSwitchCamera,
      @NonNull LinearLayoutCompat llUser, @NonNull SurfaceViewRenderer render,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAudioStatus = ivAudioStatus;
    this.ivAvatar = ivAvatar;
    this.ivSwitchCamera = ivSwitchCamera;
    this.llUser = llUser;
    this.render = render;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the CardView itself for bind; the parent only lends its layout params.
    View root = inflater.inflate(R.layout.layout_call_item, parent, false);
    // When true, the parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order audio status, avatar, switch camera, ll_user, render, tv_name;
      // the first miss stops the rest.
      id = R.id.iv_audio_status;
      ImageView ivAudioStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioStatus == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarMultiView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_switch_camera;
      ImageView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayoutCompat llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.render;
      SurfaceViewRenderer render = ViewBindings.findChildViewById(rootView, id);
      if (render == null) {
        // If both render and tv_name are absent, this break fires first, so the message names
        // render and tv_name is never looked up.
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only with all six views found; the root must be a CardView or the cast throws.
      return new LayoutCallItemBinding((CardView) rootView, ivAudioStatus, ivAvatar, ivSwitchCamera,
          llUser, render, tvName);
    }
    // id holds whichever of the six lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
