/*
 * Holds typed references to thirteen child views of the item_moment layout, whose root is a
 * ConstraintLayout. The children are a NineGridLayout, an AvatarMultiView, five image views and
 * six text views. inflate produces the view tree and always routes it through bind. bind resolves
 * each child by id in field order and hands them all to the private constructor. The first id with
 * no matching view ends the lookup and becomes a NullPointerException naming that id, so callers
 * get either a binding with every field non-null or no binding at all.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView;
import com.ixlevel.whochat.imkit.widget.view.ninegrid.NineGridLayout;

public final class ItemMomentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NineGridLayout gridImages;

  @NonNull
  public final AvatarMultiView ivAvatar;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivMomentVisible;

  /**
   * Typed as AppCompatImageView, so the view found at iv_more must be of that class. A view of
   * another class at that id raises ClassCastException at the assignment in bind.
   */
  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final ImageView ivThumbsUp;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvThumbsUpNum;

  private ItemMomentBinding(@NonNull ConstraintLayout rootView, @NonNull NineGridLayout gridImages,
      @NonNull AvatarMultiView ivAvatar, @NonNull ImageView ivCollection,
      @NonNull ImageView ivComment, @NonNull ImageView ivMomentVisible,
      @NonNull AppCompatImageView ivMore, @NonNull ImageView ivThumbsUp,
      @NonNull TextView tvCollection, @NonNull TextView tvComment, @NonNull TextView tvContent,
      @NonNull TextView tvDesc, @NonNull TextView tvName, @NonNull TextView tvThumbsUpNum) {
    this.rootView = rootView;
    this.gridImages = gridImages;
    this.ivAvatar = ivAvatar;
    this.ivCollection = ivCollection;
    this.ivComment = ivComment;
    this.ivMomentVisible = ivMomentVisible;
    this.ivMore = ivMore;
    this.ivThumbsUp = ivThumbsUp;
    this.tvCollection = tvCollection;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvThumbsUpNum = tvThumbsUpNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false; the
    // returned root is not in any hierarchy until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because true would make inflate return parent and not the
    // ConstraintLayout root. Attaching, when requested, happens through addView on the next step.
    View root = inflater.inflate(R.layout.item_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before it runs, so when a break leaves the block, id names exactly
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.grid_images;
      // findChildViewById searches every descendant under the root's children, so these views need
      // not be direct children of the ConstraintLayout, but the root itself is never matched.
      NineGridLayout gridImages = ViewBindings.findChildViewById(rootView, id);
      if (gridImages == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarMultiView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_collection;
      ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_moment_visible;
      ImageView ivMomentVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivMomentVisible == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_thumbs_up;
      ImageView ivThumbsUp = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbsUp == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_thumbs_up_num;
      TextView tvThumbsUpNum = ViewBindings.findChildViewById(rootView, id);
      if (tvThumbsUpNum == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups pass; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ItemMomentBinding((ConstraintLayout) rootView, gridImages, ivAvatar, ivCollection,
          ivComment, ivMomentVisible, ivMore, ivThumbsUp, tvCollection, tvComment, tvContent,
          tvDesc, tvName, tvThumbsUpNum);
    }
    // Example: if tv_desc is absent, the ten lookups before it succeed, and the exception names
    // tv_desc even if later ids such as tv_name are missing too, because the search stops at the
    // first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
