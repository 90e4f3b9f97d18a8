/*
 * Declares the data-binding handle for layout_already_add_app, exposing a RecyclerView and two
 * TextViews as fields. The overloads that take no component supply
 * DataBindingUtil.getDefaultComponent and call the overload that takes one, so every inflate or
 * bind call goes through ViewDataBinding with this layout's id.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevel.whochat.R;

public abstract class LayoutAlreadyAddAppBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvUse;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvTitle;

  /**
   * ViewDataBinding keeps the component, root and field count; this class keeps only the three
   * views.
   */
  protected LayoutAlreadyAddAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvUse, TextView tvSetting, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvUse = rvUse;
    this.tvSetting = tvSetting;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutAlreadyAddAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then calls the four-argument overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAlreadyAddAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the view is attached to root is decided inside inflateInternal from attachToRoot.
    return ViewDataBinding.<LayoutAlreadyAddAppBinding>inflateInternal(inflater, R.layout.layout_already_add_app, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAlreadyAddAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAlreadyAddAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return ViewDataBinding.<LayoutAlreadyAddAppBinding>inflateInternal(inflater, R.layout.layout_already_add_app, null, false, component);
  }

  @NonNull
  public static LayoutAlreadyAddAppBinding bind(@NonNull View view) {
    // For a view that already exists; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAlreadyAddAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The general ViewDataBinding.bind result is cast down to this class.
    return (LayoutAlreadyAddAppBinding)bind(component, view, R.layout.layout_already_add_app);
  }
}
