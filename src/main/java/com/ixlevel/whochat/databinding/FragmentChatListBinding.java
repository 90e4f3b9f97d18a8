/*
 * Binds the fragment_chat_list layout, whose ConstraintLayout root holds one RecyclerView for the
 * chat list. inflate creates the tree without attaching it and passes its root to bind. bind finds
 * the list by id, and either returns the binding or throws, naming that id.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class FragmentChatListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerChatList;

  private FragmentChatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerChatList) {
    this.rootView = rootView;
    this.recyclerChatList = recyclerChatList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the ConstraintLayout root that bind casts;
    // attaching, if asked for, is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatListBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup; if it returns null, the block breaks with id equal to
    // R.id.recycler_chat_list.
    missingId: {
      id = R.id.recycler_chat_list;
      RecyclerView recyclerChatList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChatList == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException here.
      return new FragmentChatListBinding((ConstraintLayout) rootView, recyclerChatList);
    }
    // getResourceName gives the readable name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
