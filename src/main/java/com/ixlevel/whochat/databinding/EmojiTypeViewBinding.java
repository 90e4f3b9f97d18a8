/*
 * Binds the emoji_type_view layout, whose LinearLayout root holds a delete image, delete and send
 * containers, an emoji RecyclerView and a send text view. inflate builds the tree and passes its
 * root to bind. bind finds five views by id, and uses the root itself as llSymbolsEmojiTypeItem
 * instead of looking it up. As a result, getRoot and that field return the same object.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class EmojiTypeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSymbolsEmojiTypeDelete;

  @NonNull
  public final LinearLayout llSymbolsEmojiTypeItem;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final RelativeLayout rlSend;

  @NonNull
  public final RecyclerView rvSymbolsEmoji;

  @NonNull
  public final TextView tvSend;

  /**
   * Private, so every instance is built by bind with all six views resolved; rootView and
   * llSymbolsEmojiTypeItem refer to the same view.
   */
  private EmojiTypeViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSymbolsEmojiTypeDelete, @NonNull LinearLayout llSymbolsEmojiTypeItem,
      @NonNull RelativeLayout rlDelete, @NonNull RelativeLayout rlSend,
      @NonNull RecyclerView rvSymbolsEmoji, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.ivSymbolsEmojiTypeDelete = ivSymbolsEmojiTypeDelete;
    this.llSymbolsEmojiTypeItem = llSymbolsEmojiTypeItem;
    this.rlDelete = rlDelete;
    this.rlSend = rlSend;
    this.rvSymbolsEmoji = rvSymbolsEmoji;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiTypeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the result is the layout root, not the parent; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.emoji_type_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiTypeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the delete image is missing, the block exits before the root is cast, so the message
      // names this id.
      id = R.id.iv_symbols_emoji_type_delete;
      ImageView ivSymbolsEmojiTypeDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSymbolsEmojiTypeDelete == null) {
        break missingId;
      }

      // The item layout is the root view itself
      LinearLayout llSymbolsEmojiTypeItem = (LinearLayout) rootView;

      // By this point the root has already been cast to LinearLayout, so a root of another type
      // fails with ClassCastException before the remaining lookups run.
      id = R.id.rl_delete;
      RelativeLayout rlDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlDelete == null) {
        break missingId;
      }

      id = R.id.rl_send;
      RelativeLayout rlSend = ViewBindings.findChildViewById(rootView, id);
      if (rlSend == null) {
        break missingId;
      }

      id = R.id.rv_symbols_emoji;
      RecyclerView rvSymbolsEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rvSymbolsEmoji == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // rootView goes in twice, as the root and as the item layout; findChildViewById only
      // searches the views below the root, so the root could not have been found by id like the
      // others.
      return new EmojiTypeViewBinding((LinearLayout) rootView, ivSymbolsEmojiTypeDelete,
          llSymbolsEmojiTypeItem, rlDelete, rlSend, rvSymbolsEmoji, tvSend);
    }
    // Only the first missing id in lookup order is reported, because the block breaks at the first
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
