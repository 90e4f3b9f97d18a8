/*
 * Holds typed references to the views of the activity_user_chat layout, so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up each required child by id and either returns a binding holding all of them
 * or throws, naming the first id it could not find. getRoot returns the same root bind received,
 * so that root must be a ConstraintLayout.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.keyboard.PanelExtension;
import com.ixlevel.whochat.ui.view.OcToolBar;

public final class ActivityUserChatBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMessageDown;

  @NonNull
  public final ImageView ivMessageUp;

  @NonNull
  public final LinearLayoutCompat llMessageUp;

  @NonNull
  public final PanelExtension ocInput;

  @NonNull
  public final RecyclerView recyclerMsg;

  @NonNull
  public final OcToolBar toolbar;

  @NonNull
  public final TextView tvMessageUnread;

  /**
   * The field keeps pointing at the stub object; once the stub is inflated it is no longer in the
   * hierarchy, so use the view its inflate call returns.
   */
  @NonNull
  public final ViewStub viewStubWelcome;

  private ActivityUserChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMessageDown, @NonNull ImageView ivMessageUp,
      @NonNull LinearLayoutCompat llMessageUp, @NonNull PanelExtension ocInput,
      @NonNull RecyclerView recyclerMsg, @NonNull OcToolBar toolbar,
      @NonNull TextView tvMessageUnread, @NonNull ViewStub viewStubWelcome) {
    this.rootView = rootView;
    this.ivMessageDown = ivMessageDown;
    this.ivMessageUp = ivMessageUp;
    this.llMessageUp = llMessageUp;
    this.ocInput = ocInput;
    this.recyclerMsg = recyclerMsg;
    this.toolbar = toolbar;
    this.tvMessageUnread = tvMessageUnread;
    this.viewStubWelcome = viewStubWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's own
    // layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching here would make
    // inflate return the parent instead of the layout root, which bind needs.
    View root = inflater.inflate(R.layout.activity_user_chat, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserChatBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // The checks run in this order, so when several views are missing the error names the
    // earliest; with both recycler_msg and toolbar absent, it reports recycler_msg.
    missingId: {
      id = R.id.iv_message_down;
      // The search covers the views below rootView, not rootView itself.
      ImageView ivMessageDown = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageDown == null) {
        break missingId;
      }

      id = R.id.iv_message_up;
      ImageView ivMessageUp = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageUp == null) {
        break missingId;
      }

      id = R.id.ll_message_up;
      LinearLayoutCompat llMessageUp = ViewBindings.findChildViewById(rootView, id);
      if (llMessageUp == null) {
        break missingId;
      }

      id = R.id.oc_input;
      PanelExtension ocInput = ViewBindings.findChildViewById(rootView, id);
      if (ocInput == null) {
        break missingId;
      }

      id = R.id.recycler_msg;
      RecyclerView recyclerMsg = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMsg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OcToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_message_unread;
      TextView tvMessageUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageUnread == null) {
        break missingId;
      }

      id = R.id.view_stub_welcome;
      ViewStub viewStubWelcome = ViewBindings.findChildViewById(rootView, id);
      if (viewStubWelcome == null) {
        break missingId;
      }

      // The cast runs only after all eight children are found; a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      return new ActivityUserChatBinding((ConstraintLayout) rootView, ivMessageDown, ivMessageUp,
          llMessageUp, ocInput, recyclerMsg, toolbar, tvMessageUnread, viewStubWelcome);
    }
    // Turns the numeric id into its readable "package:type/name" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
