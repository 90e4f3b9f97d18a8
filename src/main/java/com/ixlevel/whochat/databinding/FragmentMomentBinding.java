/*
 * Gives typed access to the fragment_moment layout, a LinearLayoutCompat root with a RecyclerView
 * and a toolbar beneath it. inflate inflates the layout and passes its root to bind, which finds
 * both children by id. bind throws naming the first absent one and otherwise builds the binding.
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

public final class FragmentMomentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recyclerMoment;

  @NonNull
  public final OcToolBar toolbar;

  private FragmentMomentBinding(@NonNull LinearLayoutCompat rootView,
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
  public static FragmentMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root as the layout's own top view for bind and its later cast. parent is
    // still passed so its LayoutParams apply, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMomentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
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

      // Throws ClassCastException if the tree's root is not a LinearLayoutCompat, a check that
      // comes only after both lookups succeed.
      return new FragmentMomentBinding((LinearLayoutCompat) rootView, recyclerMoment, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
