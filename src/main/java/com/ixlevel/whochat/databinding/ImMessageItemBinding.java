/*
 * Binds the views of the im_message_item layout to typed fields so callers reach them without
 * repeated lookups. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or hand an already inflated root to bind directly. bind looks up each
 * required child by id in a fixed order and builds the binding only when every one is found. The
 * first absent id stops the search and is reported in a NullPointerException. The root must be a
 * ConstraintLayout and is exposed both through getRoot and as ctlRoot.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView;
import com.ixlevel.whochat.imkit.widget.view.AvatarView;

public final class ImMessageItemBinding implements ViewBinding {
  /**
   * Holds the same ConstraintLayout instance that ctlRoot exposes, because bind passes the root
   * view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlContent;

  @NonNull
  public final ConstraintLayout ctlRoot;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flContainerShadow;

  @NonNull
  public final AvatarMultiView ivLeftAvatar;

  @NonNull
  public final ImageView ivReadStatus;

  @NonNull
  public final AvatarView ivRightAvatar;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LinearLayoutCompat llTime;

  @NonNull
  public final ProgressBar rcProgress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewEdit;

  private ImMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlContent, @NonNull ConstraintLayout ctlRoot,
      @NonNull FrameLayout flContainer, @NonNull FrameLayout flContainerShadow,
      @NonNull AvatarMultiView ivLeftAvatar, @NonNull ImageView ivReadStatus,
      @NonNull AvatarView ivRightAvatar, @NonNull ImageView ivSelected,
      @NonNull LinearLayoutCompat llTime, @NonNull ProgressBar rcProgress, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull View viewEdit) {
    this.rootView = rootView;
    this.ctlContent = ctlContent;
    this.ctlRoot = ctlRoot;
    this.flContainer = flContainer;
    this.flContainerShadow = flContainerShadow;
    this.ivLeftAvatar = ivLeftAvatar;
    this.ivReadStatus = ivReadStatus;
    this.ivRightAvatar = ivRightAvatar;
    this.ivSelected = ivSelected;
    this.llTime = llTime;
    this.rcProgress = rcProgress;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.viewEdit = viewEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container to build LayoutParams from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies LayoutParams and bind
    // receives the layout's own root rather than the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.im_message_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImMessageItemBinding bind(@NonNull View rootView) {
    // id always holds the resource id currently being looked up, so when a lookup fails and the
    // block is left, it still names the missing view.
    int id;
    // The labeled block is a single failure exit: any break jumps past the constructor call to the
    // exception code below.
    missingId: {
      id = R.id.ctl_content;
      ConstraintLayout ctlContent = ViewBindings.findChildViewById(rootView, id);
      if (ctlContent == null) {
        break missingId;
      }

      // The root itself becomes ctlRoot. This cast throws ClassCastException if the root is not a
      // ConstraintLayout, and it runs only after ctl_content was found.
      ConstraintLayout ctlRoot = (ConstraintLayout) rootView;

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_container_shadow;
      FrameLayout flContainerShadow = ViewBindings.findChildViewById(rootView, id);
      if (flContainerShadow == null) {
        break missingId;
      }

      id = R.id.iv_left_avatar;
      AvatarMultiView ivLeftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftAvatar == null) {
        break missingId;
      }

      id = R.id.iv_read_status;
      ImageView ivReadStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivReadStatus == null) {
        break missingId;
      }

      id = R.id.iv_right_avatar;
      AvatarView ivRightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRightAvatar == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayoutCompat llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.rc_progress;
      ProgressBar rcProgress = ViewBindings.findChildViewById(rootView, id);
      if (rcProgress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_edit;
      View viewEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewEdit == null) {
        break missingId;
      }

      // Reached only when all twelve child lookups succeeded, so no field of the binding is ever
      // null.
      return new ImMessageItemBinding((ConstraintLayout) rootView, ctlContent, ctlRoot, flContainer,
          flContainerShadow, ivLeftAvatar, ivReadStatus, ivRightAvatar, ivSelected, llTime,
          rcProgress, tvName, tvTime, viewEdit);
    }
    // Example: if iv_read_status is absent, the four earlier lookups succeed and id equals
    // R.id.iv_read_status at the break. getResourceName then turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see an exception instead of a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
