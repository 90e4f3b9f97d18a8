/*
 * Wraps the item_pager_preview_image layout, whose root is itself the only bound view: one
 * PreviewImage returned both by getRoot() and as previewImage. inflate builds the root and bind
 * casts it, with no id lookups.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.preview.PreviewImage;

public final class ItemPagerPreviewImageBinding implements ViewBinding {
  @NonNull
  private final PreviewImage rootView;

  @NonNull
  public final PreviewImage previewImage;

  private ItemPagerPreviewImageBinding(@NonNull PreviewImage rootView,
      @NonNull PreviewImage previewImage) {
    this.rootView = rootView;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public PreviewImage getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pager_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerPreviewImageBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only null guard. A null root fails
    // here with the message rootView rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // previewImage and the root are the same object; a root of another class throws
    // ClassCastException on this cast.
    PreviewImage previewImage = (PreviewImage) rootView;

    return new ItemPagerPreviewImageBinding((PreviewImage) rootView, previewImage);
  }
}
