/*
 * Wraps the layout_pop_toolbar_more layout, whose root is itself the RecyclerView, so getRoot and
 * recyclerView return the same object. inflate inflates the layout and passes the root to bind,
 * which does no child lookups.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixlevel.whochat.R;

public final class LayoutPopToolbarMoreBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutPopToolbarMoreBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopToolbarMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopToolbarMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pop_toolbar_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopToolbarMoreBinding bind(@NonNull View rootView) {
    // This explicit check makes a null root fail with a NullPointerException named rootView,
    // because the casts below would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new LayoutPopToolbarMoreBinding((RecyclerView) rootView, recyclerView);
  }
}
