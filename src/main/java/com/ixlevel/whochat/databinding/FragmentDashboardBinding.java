/*
 * Binds the fragment_dashboard layout: a container, the root-level content layout, a recycler list
 * and the toolbar. inflate produces the root, and bind checks the three required children in
 * order, throwing with the name of the first missing id. mainContent is not looked up; it is the
 * root view itself.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.OcToolBar;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final LinearLayoutCompat mainContent;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final OcToolBar toolbar;

  private FragmentDashboardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llContainer, @NonNull LinearLayoutCompat mainContent,
      @NonNull RecyclerView recyclerview, @NonNull OcToolBar toolbar) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.mainContent = mainContent;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the missing view's id.
    missingId: {
      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // mainContent and getRoot() are the same object. The cast happens after ll_container is
      // found, so a root of another type throws ClassCastException here rather than a missing-view
      // error for recyclerview or toolbar.
      LinearLayoutCompat mainContent = (LinearLayoutCompat) rootView;

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OcToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentDashboardBinding((LinearLayoutCompat) rootView, llContainer, mainContent,
          recyclerview, toolbar);
    }
    // Converts the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
