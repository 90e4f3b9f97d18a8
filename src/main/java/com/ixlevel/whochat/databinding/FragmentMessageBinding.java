/*
 * Wraps the fragment_message layout: a ConstraintLayout root holding an ImageView, a ViewPager2, a
 * TabLayout, a toolbar and a plain View, each exposed as a public final field. Both inflate
 * overloads inflate the layout and then call bind, and bind can also be used on a tree inflated
 * elsewhere. bind looks up the five children in a fixed order and throws on the first one not
 * found, so all fields are non-null once an instance exists.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.OcToolBar;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ViewPager2 recyclerChatFragment;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final OcToolBar toolbar;

  @NonNull
  public final View viewLine;

  /**
   * Private constructor. The non-null annotations hold because bind calls it only after every
   * lookup succeeds.
   */
  private FragmentMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMore,
      @NonNull ViewPager2 recyclerChatFragment, @NonNull TabLayout tab,
      @NonNull OcToolBar toolbar, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.recyclerChatFragment = recyclerChatFragment;
    this.tab = tab;
    this.toolbar = toolbar;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as the parent means the root's layout attributes are not resolved against any
    // container, so this form suits a view its caller will place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported. With both tab and toolbar absent, id still holds
    // R.id.tab when the block is left, so the message names tab.
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.recycler_chat_fragment;
      ViewPager2 recyclerChatFragment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChatFragment == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OcToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new FragmentMessageBinding((ConstraintLayout) rootView, ivMore,
          recyclerChatFragment, tab, toolbar, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
