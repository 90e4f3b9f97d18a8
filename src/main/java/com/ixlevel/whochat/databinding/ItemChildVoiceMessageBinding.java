/*
 * Binds the item_child_voice_message layout, exposing a playing-state image, a message text view
 * and the root, which also fills llChildContent. bind first looks up iv_voice_playing, then casts
 * the root, then looks up message. The first lookup that finds nothing ends the block, and a
 * NullPointerException reports that id's resource name. inflate creates the tree from the layout
 * and always routes it through bind.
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

public final class ItemChildVoiceMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivVoicePlaying;

  /**
   * Same object as rootView; it is taken from the cast root rather than found by id.
   */
  @NonNull
  public final LinearLayoutCompat llChildContent;

  @NonNull
  public final TextView message;

  private ItemChildVoiceMessageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivVoicePlaying, @NonNull LinearLayoutCompat llChildContent,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.ivVoicePlaying = ivVoicePlaying;
    this.llChildContent = llChildContent;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildVoiceMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildVoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is a separate step below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_child_voice_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildVoiceMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_voice_playing;
      ImageView ivVoicePlaying = ViewBindings.findChildViewById(rootView, id);
      if (ivVoicePlaying == null) {
        break missingId;
      }

      // Because the icon lookup runs first, a missing iv_voice_playing is reported before a wrong
      // root type can throw ClassCastException here.
      LinearLayoutCompat llChildContent = (LinearLayoutCompat) rootView;

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ItemChildVoiceMessageBinding((LinearLayoutCompat) rootView, ivVoicePlaying,
          llChildContent, message);
    }
    // For example, a root that has the icon but lacks the message view leaves id set to the
    // message id, so that name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
