/*
 * Binds the layout_oc_emoji tree to final fields: a LinearLayoutCompat root holding two
 * RecyclerViews, two ImageViews and a LinearLayout. Both inflate overloads inflate without
 * attaching and then delegate to bind, which finds each child by ID and returns a binding only
 * when all five exist. A missing child aborts with a NullPointerException naming that child's
 * resource, so every public field is non-null once an instance exists.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class LayoutOcEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView gvSymbolsEmoji;

  @NonNull
  public final ImageView ibSymbolsEmojiTypeBack;

  @NonNull
  public final ImageView ivSymbolsEmojiTypeDelete;

  @NonNull
  public final LinearLayout llSymbolsEmojiTypeItem;

  @NonNull
  public final RecyclerView rvSymbolsEmojiType;

  private LayoutOcEmojiBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView gvSymbolsEmoji, @NonNull ImageView ibSymbolsEmojiTypeBack,
      @NonNull ImageView ivSymbolsEmojiTypeDelete, @NonNull LinearLayout llSymbolsEmojiTypeItem,
      @NonNull RecyclerView rvSymbolsEmojiType) {
    this.rootView = rootView;
    this.gvSymbolsEmoji = gvSymbolsEmoji;
    this.ibSymbolsEmojiTypeBack = ibSymbolsEmojiTypeBack;
    this.ivSymbolsEmojiTypeDelete = ivSymbolsEmojiTypeDelete;
    this.llSymbolsEmojiTypeItem = llSymbolsEmojiTypeItem;
    this.rvSymbolsEmojiType = rvSymbolsEmojiType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the view bind received, typed as LinearLayoutCompat.
    return rootView;
  }

  @NonNull
  public static LayoutOcEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOcEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so parent only supplies layout params. Attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_oc_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOcEmojiBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, from gv_symbols_emoji to rv_symbols_emoji_type. The first
    // null breaks out with id still set to that view's ID.
    missingId: {
      id = R.id.gv_symbols_emoji;
      RecyclerView gvSymbolsEmoji = ViewBindings.findChildViewById(rootView, id);
      if (gvSymbolsEmoji == null) {
        break missingId;
      }

      id = R.id.ib_symbols_emoji_type_back;
      ImageView ibSymbolsEmojiTypeBack = ViewBindings.findChildViewById(rootView, id);
      if (ibSymbolsEmojiTypeBack == null) {
        break missingId;
      }

      id = R.id.iv_symbols_emoji_type_delete;
      ImageView ivSymbolsEmojiTypeDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSymbolsEmojiTypeDelete == null) {
        break missingId;
      }

      id = R.id.ll_symbols_emoji_type_item;
      LinearLayout llSymbolsEmojiTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (llSymbolsEmojiTypeItem == null) {
        break missingId;
      }

      id = R.id.rv_symbols_emoji_type;
      RecyclerView rvSymbolsEmojiType = ViewBindings.findChildViewById(rootView, id);
      if (rvSymbolsEmojiType == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a LinearLayoutCompat, even after
      // all children were found.
      return new LayoutOcEmojiBinding((LinearLayoutCompat) rootView, gvSymbolsEmoji,
          ibSymbolsEmojiTypeBack, ivSymbolsEmojiTypeDelete, llSymbolsEmojiTypeItem,
          rvSymbolsEmojiType);
    }
    // getResourceName turns the stored int ID into its package:id/name form for the message. For
    // example, the message ends in id/rv_symbols_emoji_type when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
