/*
 * Declares the typed fields of the data-binding class for fragment_layout_report_doc, a recycler
 * list and a toolbar, on top of ViewDataBinding. Each inflate or bind overload ends in a
 * ViewDataBinding call with this layout id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so instances come back from
 * inflateInternal or bind rather than from this constructor.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.OcToolBar;

public abstract class FragmentLayoutReportDocBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final OcToolBar toolbar;

  /**
   * Receives views that have already been found; _localFieldCount is passed on unchanged to
   * ViewDataBinding.
   */
  protected FragmentLayoutReportDocBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv, OcToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentLayoutReportDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLayoutReportDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component overloads are deprecated, and the non-deprecated ones route here with the
    // default component.
    return ViewDataBinding.<FragmentLayoutReportDocBinding>inflateInternal(inflater, R.layout.fragment_layout_report_doc, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLayoutReportDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLayoutReportDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form, with no parent and no attaching.
    return ViewDataBinding.<FragmentLayoutReportDocBinding>inflateInternal(inflater, R.layout.fragment_layout_report_doc, null, false, component);
  }

  public static FragmentLayoutReportDocBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLayoutReportDocBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type for the caller.
    return (FragmentLayoutReportDocBinding)bind(component, view, R.layout.fragment_layout_report_doc);
  }
}
