/*
 * Binds the item_pop_toolbar_more layout: a LinearLayoutCompat root holding an ImageView and a
 * TextView found by id. inflate creates the root, attaches it only if asked, and passes it to
 * bind. bind resolves iv_image and then tv_text, and the first one missing raises a
 * NullPointerException naming it.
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

public final class ItemPopToolbarMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvText;

  private ItemPopToolbarMoreBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivImage, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopToolbarMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root comes back
    // outside any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopToolbarMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the LinearLayoutCompat root itself; attaching
    // happens through addView on the next step.
    View root = inflater.inflate(R.layout.item_pop_toolbar_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopToolbarMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a LinearLayoutCompat throws
      // ClassCastException on this cast.
      return new ItemPopToolbarMoreBinding((LinearLayoutCompat) rootView, ivImage, tvText);
    }
    // id still holds the failed lookup, iv_image or tv_text, so its resource name identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
