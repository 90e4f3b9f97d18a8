/*
 * Holds typed references to the views of the item_contact_member layout, whose root is a
 * SwipeMenuLayout. inflate builds the view tree from that layout and passes it to bind. bind looks
 * up each required child by ID and hands them all to the private constructor, so a binding exists
 * only when every child was found. Callers read the public final fields directly and use getRoot
 * to get the top view to place in a list or screen.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView;
import com.ixlevel.whochat.imkit.widget.view.swipe.SwipeMenuLayout;

public final class ItemContactMemberBinding implements ViewBinding {
  /**
   * The inflated top view, which getRoot returns; bind casts the same rootView for this field and
   * for swiplayout, so both always hold one object.
   */
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final ConstraintLayout ctlRoot;

  @NonNull
  public final AvatarMultiView ivHeader;

  @NonNull
  public final ImageView ivLabelFirst;

  @NonNull
  public final ImageView ivLabelSecond;

  @NonNull
  public final LinearLayout llLabelFirst;

  @NonNull
  public final LinearLayout llLabelSecond;

  /**
   * Not found by ID: bind assigns the root itself here, so this field and getRoot refer to the
   * same view.
   */
  @NonNull
  public final SwipeMenuLayout swiplayout;

  @NonNull
  public final TextView tvIdentify;

  @NonNull
  public final TextView tvLabelFirst;

  @NonNull
  public final TextView tvLabelSecond;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView tvSelectBox;

  @NonNull
  public final View viewLine;

  private ItemContactMemberBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull LinearLayout bottomWrapper, @NonNull ConstraintLayout ctlRoot,
      @NonNull AvatarMultiView ivHeader, @NonNull ImageView ivLabelFirst,
      @NonNull ImageView ivLabelSecond, @NonNull LinearLayout llLabelFirst,
      @NonNull LinearLayout llLabelSecond, @NonNull SwipeMenuLayout swiplayout,
      @NonNull TextView tvIdentify, @NonNull TextView tvLabelFirst, @NonNull TextView tvLabelSecond,
      @NonNull TextView tvName, @NonNull ImageView tvSelectBox, @NonNull View viewLine) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.ctlRoot = ctlRoot;
    this.ivHeader = ivHeader;
    this.ivLabelFirst = ivLabelFirst;
    this.ivLabelSecond = ivLabelSecond;
    this.llLabelFirst = llLabelFirst;
    this.llLabelSecond = llLabelSecond;
    this.swiplayout = swiplayout;
    this.tvIdentify = tvIdentify;
    this.tvLabelFirst = tvLabelFirst;
    this.tvLabelSecond = tvLabelSecond;
    this.tvName = tvName;
    this.tvSelectBox = tvSelectBox;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ItemContactMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params resolve against it; attaching
   * is left to the addView below. With attachToParent true, parent must not be null, or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ItemContactMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and id always holds the last one tried, so the first absent view
   * is the one reported. For example, if bottom_wrapper is found but ctl_root is not, the block
   * exits with id set to R.id.ctl_root and the message names that resource. A view found with the
   * wrong type fails its cast with a ClassCastException instead.
   */
  @NonNull
  public static ItemContactMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Every break leaves this labeled block and falls through to the throw below; only a run where
    // every lookup succeeds reaches the return.
    missingId: {
      id = R.id.bottom_wrapper;
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.ctl_root;
      ConstraintLayout ctlRoot = ViewBindings.findChildViewById(rootView, id);
      if (ctlRoot == null) {
        break missingId;
      }

      id = R.id.iv_header;
      AvatarMultiView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_label_first;
      ImageView ivLabelFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelFirst == null) {
        break missingId;
      }

      id = R.id.iv_label_second;
      ImageView ivLabelSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelSecond == null) {
        break missingId;
      }

      id = R.id.ll_label_first;
      LinearLayout llLabelFirst = ViewBindings.findChildViewById(rootView, id);
      if (llLabelFirst == null) {
        break missingId;
      }

      id = R.id.ll_label_second;
      LinearLayout llLabelSecond = ViewBindings.findChildViewById(rootView, id);
      if (llLabelSecond == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a SwipeMenuLayout throws a
      // ClassCastException before tv_identify and the later IDs are checked.
      SwipeMenuLayout swiplayout = (SwipeMenuLayout) rootView;

      id = R.id.tv_identify;
      TextView tvIdentify = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentify == null) {
        break missingId;
      }

      id = R.id.tv_label_first;
      TextView tvLabelFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFirst == null) {
        break missingId;
      }

      id = R.id.tv_label_second;
      TextView tvLabelSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSecond == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_select_box;
      ImageView tvSelectBox = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectBox == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemContactMemberBinding((SwipeMenuLayout) rootView, bottomWrapper, ctlRoot,
          ivHeader, ivLabelFirst, ivLabelSecond, llLabelFirst, llLabelSecond, swiplayout,
          tvIdentify, tvLabelFirst, tvLabelSecond, tvName, tvSelectBox, viewLine);
    }
    // Turns the numeric ID into its resource name, so the crash message alone identifies the
    // failing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
