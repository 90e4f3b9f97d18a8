/*
 * Gives access to an emoji item's text view and its RelativeLayout root from the item_emoji
 * layout. Only the text view is looked up. The layout field is the root itself, so rootView and
 * itemLayout always hold the same object.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemEmojiBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout itemLayout;

  public final TextView tvItem;

  private ItemEmojiBinding(RelativeLayout rootView, RelativeLayout itemLayout, TextView tvItem) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.tvItem = tvItem;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemEmojiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemEmojiBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemEmojiBinding bind(View rootView) {
    int id;
    missingId: {
      // No lookup is needed because the item layout is the root. The cast throws
      // ClassCastException if the root is not a RelativeLayout, before tv_item is ever checked.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      return new ItemEmojiBinding((RelativeLayout) rootView, itemLayout, tvItem);
    }
    // Reached only when tv_item was not found, since it is the single id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
