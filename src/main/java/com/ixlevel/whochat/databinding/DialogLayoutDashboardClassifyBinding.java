/*
 * Provides data-binding access to the dialog_layout_dashboard_classify layout: two plain View
 * children named bg and emptyClick, a RecyclerView named rvClassify and a title TextView. Creation
 * goes through static inflate or bind methods that pass R.layout.dialog_layout_dashboard_classify
 * to ViewDataBinding. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and call the deprecated overloads that take a component.
 * Being abstract, the class cannot be constructed directly by callers.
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

public abstract class DialogLayoutDashboardClassifyBinding extends ViewDataBinding {
  /**
   * bg and emptyClick are typed as plain View, so only View methods are available on them without
   * a cast.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final View emptyClick;

  /**
   * The binding only holds the RecyclerView reference; an adapter and layout manager must be set
   * by the code that uses it.
   */
  @NonNull
  public final RecyclerView rvClassify;

  @NonNull
  public final TextView title;

  /**
   * Receives the root and resolved children from a subclass; the first three values are forwarded
   * to ViewDataBinding without change.
   */
  protected DialogLayoutDashboardClassifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bg, View emptyClick, RecyclerView rvClassify, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.emptyClick = emptyClick;
    this.rvClassify = rvClassify;
    this.title = title;
  }

  @NonNull
  public static DialogLayoutDashboardClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Substitutes the default binding component and defers to the four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutDashboardClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The library inflater receives attachToParent as given, so with true the root is attached to
    // parent during inflation.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_layout_dashboard_classify, parent, attachToParent, component);
  }

  @NonNull
  public static DialogLayoutDashboardClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutDashboardClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation; the root has no parent and so no layout params from one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_layout_dashboard_classify, null, false, component);
  }

  public static DialogLayoutDashboardClassifyBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, wrapping it instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLayoutDashboardClassifyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binding uses this layout's ID, and the cast expects the library to return the matching
    // binding type.
    return (DialogLayoutDashboardClassifyBinding)bind(component, view, R.layout.dialog_layout_dashboard_classify);
  }
}
