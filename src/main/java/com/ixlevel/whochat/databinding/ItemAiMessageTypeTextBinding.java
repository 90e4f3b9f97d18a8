/*
 * Binds the item_ai_message_type_text layout: an image view plus an included layout that is bound
 * in turn through ItemMsgBinding. bind checks iv_head, then layout_msg, and hands the included
 * view to ItemMsgBinding.bind before building this binding. A missing id in this layout raises a
 * NullPointerException naming it, and the root must be a ConstraintLayout.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemAiMessageTypeTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  /**
   * Nested binding for the view found under layout_msg, giving typed access to that included
   * layout's own views.
   */
  @NonNull
  public final ItemMsgBinding layoutMsg;

  private ItemAiMessageTypeTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHead, @NonNull ItemMsgBinding layoutMsg) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.layoutMsg = layoutMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMessageTypeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiMessageTypeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here. Attaching, if requested, happens through addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_message_type_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessageTypeTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.layout_msg;
      // Looked up as a plain View because its typed children are reached through the nested
      // binding.
      View layoutMsg = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsg == null) {
        break missingId;
      }
      // Any required-view checks of the included layout run inside this call, after both lookups
      // in this method have succeeded.
      ItemMsgBinding binding_layoutMsg = ItemMsgBinding.bind(layoutMsg);

      return new ItemAiMessageTypeTextBinding((ConstraintLayout) rootView, ivHead,
          binding_layoutMsg);
    }
    // id holds R.id.iv_head or R.id.layout_msg, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
