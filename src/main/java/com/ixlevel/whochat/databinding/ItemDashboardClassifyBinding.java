/*
 * Binds item_dashboard_classify, whose whole layout is a single TextView, so the root and the
 * tvClassify field are the same view and bind does no child lookups.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlevel.whochat.R;

public final class ItemDashboardClassifyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvClassify;

  private ItemDashboardClassifyBinding(@NonNull TextView rootView, @NonNull TextView tvClassify) {
    this.rootView = rootView;
    this.tvClassify = tvClassify;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the TextView root gets no container layout params and stays detached.
   */
  @NonNull
  public static ItemDashboardClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No missing-ID path exists here. The only failures are the explicit null check on rootView and
   * a ClassCastException if the root is not a TextView.
   */
  @NonNull
  public static ItemDashboardClassifyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvClassify = (TextView) rootView;

    return new ItemDashboardClassifyBinding((TextView) rootView, tvClassify);
  }
}
