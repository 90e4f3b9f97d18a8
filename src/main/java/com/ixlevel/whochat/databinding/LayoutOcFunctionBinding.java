/*
 * Binds layout_oc_function, whose binding exposes only its RelativeLayout root and no child views.
 * inflate inflates without attaching, optionally adds the root to the parent, and then calls bind,
 * which just checks for null and casts.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlevel.whochat.R;

public final class LayoutOcFunctionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutOcFunctionBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOcFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOcFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent to layout params only; the manual addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_oc_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOcFunctionBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only validation. A null view fails
    // here with the message rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutOcFunctionBinding((RelativeLayout) rootView);
  }
}
