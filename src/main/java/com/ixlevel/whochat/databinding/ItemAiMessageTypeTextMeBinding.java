/*
 * Binds the item_ai_message_type_text_me layout: an avatar, a name, a progress view and an
 * included message layout bound through ItemMsgBinding. bind looks up avatar, layout_msg,
 * msg_progress and name in that order. The included view is bound as soon as it is found, so its
 * checks run before msg_progress is searched. A missing id here raises a NullPointerException
 * naming it, and the root must be a ConstraintLayout.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView;

public final class ItemAiMessageTypeTextMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarMultiView avatar;

  @NonNull
  public final ItemMsgBinding layoutMsg;

  /**
   * Typed only as View, so callers need a cast for any progress-specific methods.
   */
  @NonNull
  public final View msgProgress;

  @NonNull
  public final TextView name;

  private ItemAiMessageTypeTextMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarMultiView avatar, @NonNull ItemMsgBinding layoutMsg,
      @NonNull View msgProgress, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.layoutMsg = layoutMsg;
    this.msgProgress = msgProgress;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMessageTypeTextMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiMessageTypeTextMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies LayoutParams. Attachment follows separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_ai_message_type_text_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessageTypeTextMeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarMultiView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.layout_msg;
      View layoutMsg = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsg == null) {
        break missingId;
      }
      // Binding the included layout here, between lookups, means a missing view inside it surfaces
      // before msg_progress or name are checked.
      ItemMsgBinding binding_layoutMsg = ItemMsgBinding.bind(layoutMsg);

      id = R.id.msg_progress;
      View msgProgress = ViewBindings.findChildViewById(rootView, id);
      if (msgProgress == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root cast happens only here, after all four lookups. A root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new ItemAiMessageTypeTextMeBinding((ConstraintLayout) rootView, avatar,
          binding_layoutMsg, msgProgress, name);
    }
    // Example: with avatar and layout_msg present but msg_progress absent, id equals
    // R.id.msg_progress at the break, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
