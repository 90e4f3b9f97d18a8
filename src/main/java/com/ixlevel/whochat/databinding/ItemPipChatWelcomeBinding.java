/*
 * Binds the item_pip_chat_welcome layout: a ConstraintLayout root that also serves as
 * llChildContent, plus an AvatarMultiView and two TextViews found by id. inflate creates the tree
 * and hands it to bind. bind looks up the three ids in order and throws a NullPointerException
 * that names the first one absent.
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

public final class ItemPipChatWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarMultiView ivOppositeUser;

  @NonNull
  public final ConstraintLayout llChildContent;

  @NonNull
  public final TextView tvOppositeName;

  @NonNull
  public final TextView tvWelcomeDes;

  private ItemPipChatWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarMultiView ivOppositeUser, @NonNull ConstraintLayout llChildContent,
      @NonNull TextView tvOppositeName, @NonNull TextView tvWelcomeDes) {
    this.rootView = rootView;
    this.ivOppositeUser = ivOppositeUser;
    this.llChildContent = llChildContent;
    this.tvOppositeName = tvOppositeName;
    this.tvWelcomeDes = tvWelcomeDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPipChatWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPipChatWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root for bind; attaching,
    // when requested, uses addView afterwards.
    View root = inflater.inflate(R.layout.item_pip_chat_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPipChatWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_opposite_user;
      AvatarMultiView ivOppositeUser = ViewBindings.findChildViewById(rootView, id);
      if (ivOppositeUser == null) {
        break missingId;
      }

      // llChildContent is the root cast rather than a lookup, since the child search never matches
      // the root, so getRoot() and llChildContent return the same object. This cast sits between
      // lookups, so a wrong root type surfaces as ClassCastException only after iv_opposite_user
      // has been found.
      ConstraintLayout llChildContent = (ConstraintLayout) rootView;

      id = R.id.tv_opposite_name;
      TextView tvOppositeName = ViewBindings.findChildViewById(rootView, id);
      if (tvOppositeName == null) {
        break missingId;
      }

      id = R.id.tv_welcome_des;
      TextView tvWelcomeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeDes == null) {
        break missingId;
      }

      return new ItemPipChatWelcomeBinding((ConstraintLayout) rootView, ivOppositeUser,
          llChildContent, tvOppositeName, tvWelcomeDes);
    }
    // id holds iv_opposite_user, tv_opposite_name or tv_welcome_des, whichever lookup returned
    // null first, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
