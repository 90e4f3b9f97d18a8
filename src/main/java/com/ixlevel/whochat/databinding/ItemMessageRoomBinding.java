/*
 * Holds typed references to the views of the item_message_room layout, whose root is a
 * SwipeMenuLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up ten required child views by id in a fixed order and hands them, with the root, to the
 * private constructor. If any child is missing, the lookup stops at that id and ends in a
 * NullPointerException naming it, so a binding object exists only when every field was found. The
 * fields are final and set once, so each keeps pointing at the same view for the life of the
 * binding.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemMessageRoomBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final ConstraintLayout ctlSession;

  @NonNull
  public final AvatarMultiView icon;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llSticky;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvSticky;

  @NonNull
  public final TextView tvUnread;

  private ItemMessageRoomBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull LinearLayout bottomWrapper, @NonNull TextView chatTitle,
      @NonNull ConstraintLayout ctlSession, @NonNull AvatarMultiView icon,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llSticky,
      @NonNull TextView messageContent, @NonNull TextView timestamp, @NonNull TextView tvSticky,
      @NonNull TextView tvUnread) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.chatTitle = chatTitle;
    this.ctlSession = ctlSession;
    this.icon = icon;
    this.llDelete = llDelete;
    this.llSticky = llSticky;
    this.messageContent = messageContent;
    this.timestamp = timestamp;
    this.tvSticky = tvSticky;
    this.tvUnread = tvUnread;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching. With no parent, the
    // layout's root gets no layout parameters from one, and the returned view sits in no
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, because passing true would make inflate return parent instead
    // of the layout's own root, which bind needs. When attaching is asked for, it is done
    // separately through addView.
    View root = inflater.inflate(R.layout.item_message_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageRoomBinding bind(@NonNull View rootView) {
    // id is set just before each lookup and left unchanged by a break, so after the labelled block
    // it holds the first id that was not found.
    int id;
    // Each break leaves this block early; reaching the return at its end means all ten lookups
    // succeeded.
    missingId: {
      id = R.id.bottom_wrapper;
      // findChildViewById searches the root's children and everything below them, but not the root
      // itself, and yields null when no view there has the id.
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.chat_title;
      TextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.ctl_session;
      ConstraintLayout ctlSession = ViewBindings.findChildViewById(rootView, id);
      if (ctlSession == null) {
        break missingId;
      }

      id = R.id.icon;
      AvatarMultiView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_sticky;
      LinearLayout llSticky = ViewBindings.findChildViewById(rootView, id);
      if (llSticky == null) {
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

      id = R.id.tv_sticky;
      TextView tvSticky = ViewBindings.findChildViewById(rootView, id);
      if (tvSticky == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      TextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a SwipeMenuLayout; a root of any other type throws
      // ClassCastException here, only after all ten lookups have passed.
      return new ItemMessageRoomBinding((SwipeMenuLayout) rootView, bottomWrapper, chatTitle,
          ctlSession, icon, llDelete, llSticky, messageContent, timestamp, tvSticky, tvUnread);
    }
    // Example: if only R.id.icon is absent, the three earlier lookups pass, id stays at R.id.icon,
    // and the message ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
