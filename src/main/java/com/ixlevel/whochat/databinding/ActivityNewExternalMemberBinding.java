/*
 * Declares the data-binding base for the activity_new_external_member layout. It exposes a list, a
 * toolbar and two nested bindings for included layouts. The static factories all build the
 * concrete binding through ViewDataBinding: inflateInternal when inflating, bind when a view
 * already exists. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityNewExternalMemberBinding extends ViewDataBinding {
  @NonNull
  public final LayoutAddExternalMemberBinding addContainer;

  @NonNull
  public final LayoutExternalContactEmptyBinding emptyView;

  @NonNull
  public final RecyclerView newList;

  @NonNull
  public final OcToolBar toolbar;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields the concrete subclass
   * tracks, so it can size its listener slots.
   */
  protected ActivityNewExternalMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutAddExternalMemberBinding addContainer,
      LayoutExternalContactEmptyBinding emptyView, RecyclerView newList, OcToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addContainer = addContainer;
    this.emptyView = emptyView;
    this.newList = newList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityNewExternalMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without an explicit component, the process-wide default from DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewExternalMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding that data binding associates
    // with this layout id; root and attachToRoot behave as in LayoutInflater.inflate.
    return ViewDataBinding.<ActivityNewExternalMemberBinding>inflateInternal(inflater, R.layout.activity_new_external_member, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewExternalMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewExternalMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false produce a detached root with no parent layout params.
    return ViewDataBinding.<ActivityNewExternalMemberBinding>inflateInternal(inflater, R.layout.activity_new_external_member, null, false, component);
  }

  public static ActivityNewExternalMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewExternalMemberBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of ViewDataBinding.bind for this layout id is cast to this type.
    return (ActivityNewExternalMemberBinding)bind(component, view, R.layout.activity_new_external_member);
  }
}
