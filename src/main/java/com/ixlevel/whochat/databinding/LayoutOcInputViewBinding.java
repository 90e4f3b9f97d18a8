/*
 * Wraps the layout_oc_input_view hierarchy: a ConstraintLayout root plus fourteen required
 * descendants. They include an EditText, two FrameLayouts, six AppCompatImageViews, a
 * ShapeableImageView, a ProgressBar and a plain View. Inflation through either inflate overload
 * always finishes in bind, which can also be called on an already-inflated root. bind resolves the
 * children one at a time by ID and constructs the binding only after the last succeeds. So every
 * public field is non-null on a returned instance, and a layout lacking any of these IDs fails at
 * bind time rather than on first use.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixlevel.whochat.R;

public final class LayoutOcInputViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etChatInput;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final FrameLayout imgContainer;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final AppCompatImageView ivCase;

  @NonNull
  public final ShapeableImageView ivChoosePic;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivEmoji;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final LinearLayoutCompat llChatInput;

  @NonNull
  public final ProgressBar loading;

  /**
   * Typed as a plain View, so any view class carrying the view_top_div ID satisfies the lookup.
   */
  @NonNull
  public final View viewTopDiv;

  /**
   * Private so that instances come only from bind, which has already checked that no argument is
   * null.
   */
  private LayoutOcInputViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etChatInput, @NonNull FrameLayout flContainer, @NonNull ImageView imgClose,
      @NonNull FrameLayout imgContainer, @NonNull AppCompatImageView ivAudio,
      @NonNull AppCompatImageView ivCase, @NonNull ShapeableImageView ivChoosePic,
      @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivEmoji,
      @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivPic,
      @NonNull LinearLayoutCompat llChatInput, @NonNull ProgressBar loading,
      @NonNull View viewTopDiv) {
    this.rootView = rootView;
    this.etChatInput = etChatInput;
    this.flContainer = flContainer;
    this.imgClose = imgClose;
    this.imgContainer = imgContainer;
    this.ivAudio = ivAudio;
    this.ivCase = ivCase;
    this.ivChoosePic = ivChoosePic;
    this.ivEdit = ivEdit;
    this.ivEmoji = ivEmoji;
    this.ivMore = ivMore;
    this.ivPic = ivPic;
    this.llChatInput = llChatInput;
    this.loading = loading;
    this.viewTopDiv = viewTopDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static LayoutOcInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so layout_ attributes on the XML root element
    // are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOcInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only provides layout params. attachToParent then
    // adds the root by hand, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.layout_oc_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOcInputViewBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which ID is reported when several are absent. Only the
    // first missing one reaches the exception, because the block is left at the first null.
    missingId: {
      id = R.id.et_chat_input;
      EditText etChatInput = ViewBindings.findChildViewById(rootView, id);
      if (etChatInput == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_container;
      FrameLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_case;
      AppCompatImageView ivCase = ViewBindings.findChildViewById(rootView, id);
      if (ivCase == null) {
        break missingId;
      }

      id = R.id.iv_choose_pic;
      // Assigning to a ShapeableImageView means a view with this ID of another class throws
      // ClassCastException here, instead of returning null.
      ShapeableImageView ivChoosePic = ViewBindings.findChildViewById(rootView, id);
      if (ivChoosePic == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      AppCompatImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ll_chat_input;
      LinearLayoutCompat llChatInput = ViewBindings.findChildViewById(rootView, id);
      if (llChatInput == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.view_top_div;
      View viewTopDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewTopDiv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is checked only now, after all fourteen children were found.
      return new LayoutOcInputViewBinding((ConstraintLayout) rootView, etChatInput, flContainer,
          imgClose, imgContainer, ivAudio, ivCase, ivChoosePic, ivEdit, ivEmoji, ivMore, ivPic,
          llChatInput, loading, viewTopDiv);
    }
    // Example: if every view up to iv_more resolves but iv_pic is absent, id is R.id.iv_pic and
    // the message ends with id/iv_pic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
