/*
 * Binds the item_audio_device layout, whose root is a LinearLayoutCompat, to typed fields for a
 * device icon, a selection icon and a device label. inflate passes the new root to bind. bind
 * looks up iv_device, iv_selected and tv_device in that order and throws a NullPointerException
 * naming the first one not found.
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

public final class ItemAudioDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvDevice;

  private ItemAudioDeviceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivDevice, @NonNull ImageView ivSelected, @NonNull TextView tvDevice) {
    this.rootView = rootView;
    this.ivDevice = ivDevice;
    this.ivSelected = ivSelected;
    this.tvDevice = tvDevice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here. bind must receive the inflated root, not the
    // parent, so attachment is done afterwards.
    View root = inflater.inflate(R.layout.item_audio_device, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root that is not a
      // LinearLayoutCompat throws ClassCastException here.
      return new ItemAudioDeviceBinding((LinearLayoutCompat) rootView, ivDevice, ivSelected,
          tvDevice);
    }
    // id holds the last id assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
