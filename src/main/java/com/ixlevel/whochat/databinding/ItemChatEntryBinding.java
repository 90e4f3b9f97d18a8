/*
 * Binds the item_chat_entry layout's views to typed fields: a title, an icon, a message text and a
 * timestamp, with the root itself exposed as bardChat. inflate creates the layout root and hands
 * it to bind, which casts the root and then looks up the four children in order. The first missing
 * id leaves the labeled block and is reported as a NullPointerException carrying its resource
 * name.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemChatEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same ConstraintLayout instance that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bardChat;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView timestamp;

  private ItemChatEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bardChat, @NonNull TextView chatTitle, @NonNull ImageView icon,
      @NonNull TextView messageContent, @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.bardChat = bardChat;
    this.chatTitle = chatTitle;
    this.icon = icon;
    this.messageContent = messageContent;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned View is the layout root; the optional parent
    // only provides LayoutParams.
    View root = inflater.inflate(R.layout.item_chat_entry, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is checked.
      ConstraintLayout bardChat = (ConstraintLayout) rootView;

      id = R.id.chat_title;
      TextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message_content;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // Reached only when chat_title, icon, message_content and timestamp were all found.
      return new ItemChatEntryBinding((ConstraintLayout) rootView, bardChat, chatTitle, icon,
          messageContent, timestamp);
    }
    // Example: with icon missing, chat_title is found, id becomes R.id.icon, the break fires, and
    // that id's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
