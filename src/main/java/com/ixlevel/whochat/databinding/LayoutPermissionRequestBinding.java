/*
 * Abstract data-binding class for layout_permission_request that exposes two TextViews, so
 * instances come only through ViewDataBinding's inflate and bind paths. Each inflate and bind
 * overload without a component argument fetches DataBindingUtil.getDefaultComponent(). It then
 * forwards to the deprecated overload that takes a component, which hands the layout ID to
 * ViewDataBinding to inflate or bind.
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

import com.ixlevel.whochat.R;

public abstract class LayoutPermissionRequestBinding extends ViewDataBinding {
  @NonNull
  public final TextView des;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its observer slots for local fields from
   * it; the two views are stored as given.
   */
  protected LayoutPermissionRequestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView des, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.des = des;
    this.title = title;
  }

  @NonNull
  public static LayoutPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPermissionRequestBinding>inflateInternal(inflater, R.layout.layout_permission_request, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.<LayoutPermissionRequestBinding>inflateInternal(inflater, R.layout.layout_permission_request, null, false, component);
  }

  public static LayoutPermissionRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPermissionRequestBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID tells the static bind which binding to create for view. The cast assumes view
    // was inflated from layout_permission_request.
    return (LayoutPermissionRequestBinding)bind(component, view, R.layout.layout_permission_request);
  }
}
