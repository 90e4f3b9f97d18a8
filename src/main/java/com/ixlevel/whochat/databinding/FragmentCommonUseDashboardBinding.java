/*
 * Exposes the nine IDed views of the fragment_common_use_dashboard layout as typed fields for the
 * data-binding library. Among them are a toolbar, a search EditText, a clear button and a
 * RecyclerView. Every static inflate or bind overload ends in one of two ViewDataBinding calls
 * keyed by the same layout ID. The library then builds the concrete subclass, whose constructor
 * fills the fields. Overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.OcToolBar;

/**
 * Abstract because the layout's concrete binding class supplies the binding logic, while callers
 * hold this type and reach the views through the final fields.
 */
public abstract class FragmentCommonUseDashboardBinding extends ViewDataBinding {
  @NonNull
  public final View bgSearch;

  @NonNull
  public final ImageView btClear;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final View iconSearch;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final OcToolBar toolbar;

  /**
   * Only subclasses call this. _localFieldCount sizes the parent's tracking of observable fields,
   * and the views arrive already looked up, so each field is assigned once.
   */
  protected FragmentCommonUseDashboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bgSearch, ImageView btClear, View divider, EditText etSearch,
      View iconSearch, LinearLayoutCompat llContainer, RecyclerView rvSearch,
      SwipeRefreshLayout swipeLayout, OcToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgSearch = bgSearch;
    this.btClear = btClear;
    this.divider = divider;
    this.etSearch = etSearch;
    this.iconSearch = iconSearch;
    this.llContainer = llContainer;
    this.rvSearch = rvSearch;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentCommonUseDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommonUseDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_common_use_dashboard under root and returns the
    // binding the library maps to that layout.
    return ViewDataBinding.<FragmentCommonUseDashboardBinding>inflateInternal(inflater, R.layout.fragment_common_use_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommonUseDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommonUseDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated tree detached, so the caller must
    // add getRoot() to a parent itself.
    return ViewDataBinding.<FragmentCommonUseDashboardBinding>inflateInternal(inflater, R.layout.fragment_common_use_dashboard, null, false, component);
  }

  public static FragmentCommonUseDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommonUseDashboardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a tree that is already inflated. The layout ID tells the library which binding to
    // create for it, and the cast narrows the returned ViewDataBinding.
    return (FragmentCommonUseDashboardBinding)bind(component, view, R.layout.fragment_common_use_dashboard);
  }
}
