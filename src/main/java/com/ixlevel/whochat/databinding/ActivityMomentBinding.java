/*
 * Wraps an inflated moment-screen layout so callers reach its toolbar and list through typed
 * fields instead of repeated lookups. Both inflate overloads inflate the layout without attaching
 * it and optionally add it to the parent. They then go through bind, which finds each required
 * child by id and builds the binding only when all of them are present.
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

/**
 * View binding for R.layout.activity_moment: the toolbar above the moment list.
 */
public final class ActivityMomentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recyclerMoment;

  @NonNull
  public final OcToolBar toolbar;

  private ActivityMomentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView recyclerMoment, @NonNull OcToolBar toolbar) {
    this.rootView = rootView;
    this.recyclerMoment = recyclerMoment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added separately, so bind always receives the
    // layout's own root rather than the parent. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMomentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first missing view. recycler_moment is checked first, so it is the one reported when
    // both views are absent.
    missingId: {
      id = R.id.recycler_moment;
      RecyclerView recyclerMoment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMoment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OcToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a LinearLayoutCompat.
      return new ActivityMomentBinding((LinearLayoutCompat) rootView, recyclerMoment, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
