/*
 * Gives typed access to the views of panel_extension_view: a chat input field, a row of image
 * buttons, a panel container, two attach-info containers and a divider. Both inflate overloads
 * inflate the layout and hand its root to bind. bind looks up twelve children by id and stops at
 * the first one missing, throwing a NullPointerException that names it. llRoot is not looked up;
 * it is the root view itself. The root must be a LinearLayoutCompat.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.CustomEditText;

public final class PanelExtensionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as the project's CustomEditText, so the view under et_chat_input must be that class or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final CustomEditText etChatInput;

  @NonNull
  public final FrameLayout flAttachInfoBottomContainer;

  @NonNull
  public final FrameLayout flAttachInfoTopContainer;

  @NonNull
  public final FrameLayout flPanel;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final AppCompatImageView ivCase;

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

  /**
   * The same object that getRoot returns, taken from the root rather than found by id.
   */
  @NonNull
  public final LinearLayoutCompat llRoot;

  @NonNull
  public final View viewTopDiv;

  private PanelExtensionViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomEditText etChatInput, @NonNull FrameLayout flAttachInfoBottomContainer,
      @NonNull FrameLayout flAttachInfoTopContainer, @NonNull FrameLayout flPanel,
      @NonNull AppCompatImageView ivAudio, @NonNull AppCompatImageView ivCase,
      @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivEmoji,
      @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivPic,
      @NonNull LinearLayoutCompat llChatInput, @NonNull LinearLayoutCompat llRoot,
      @NonNull View viewTopDiv) {
    this.rootView = rootView;
    this.etChatInput = etChatInput;
    this.flAttachInfoBottomContainer = flAttachInfoBottomContainer;
    this.flAttachInfoTopContainer = flAttachInfoTopContainer;
    this.flPanel = flPanel;
    this.ivAudio = ivAudio;
    this.ivCase = ivCase;
    this.ivEdit = ivEdit;
    this.ivEmoji = ivEmoji;
    this.ivMore = ivMore;
    this.ivPic = ivPic;
    this.llChatInput = llChatInput;
    this.llRoot = llRoot;
    this.viewTopDiv = viewTopDiv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelExtensionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelExtensionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params; the view is attached only by the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.panel_extension_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelExtensionViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A null from any lookup breaks out with id holding the failing id; the return at the end of
    // the block is reached only when all twelve lookups succeed.
    missingId: {
      // Lookups run in a fixed order, so when several views are absent only the first, for example
      // et_chat_input before iv_pic, is reported.
      id = R.id.et_chat_input;
      CustomEditText etChatInput = ViewBindings.findChildViewById(rootView, id);
      if (etChatInput == null) {
        break missingId;
      }

      id = R.id.fl_attach_info_bottom_container;
      FrameLayout flAttachInfoBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAttachInfoBottomContainer == null) {
        break missingId;
      }

      id = R.id.fl_attach_info_top_container;
      FrameLayout flAttachInfoTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAttachInfoTopContainer == null) {
        break missingId;
      }

      id = R.id.fl_panel;
      FrameLayout flPanel = ViewBindings.findChildViewById(rootView, id);
      if (flPanel == null) {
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

      // The root cast cannot take the missing-view path because there is no lookup; id still holds
      // ll_chat_input here and is overwritten by the next step.
      LinearLayoutCompat llRoot = (LinearLayoutCompat) rootView;

      // Typed as plain View, so any view class under view_top_div is accepted; only its absence
      // fails.
      id = R.id.view_top_div;
      View viewTopDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewTopDiv == null) {
        break missingId;
      }

      // rootView is passed both as the root and as llRoot, so the two fields refer to one view.
      return new PanelExtensionViewBinding((LinearLayoutCompat) rootView, etChatInput,
          flAttachInfoBottomContainer, flAttachInfoTopContainer, flPanel, ivAudio, ivCase, ivEdit,
          ivEmoji, ivMore, ivPic, llChatInput, llRoot, viewTopDiv);
    }
    // Resolves the numeric id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
