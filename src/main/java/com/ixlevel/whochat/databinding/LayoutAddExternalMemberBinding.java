/*
 * Declares the data-binding handle for layout_add_external_member, exposing its two TextViews as
 * fields. The inflate and bind overloads differ only in whether the caller supplies the binding
 * component; those without one use DataBindingUtil.getDefaultComponent and then call the overload
 * that takes a component, so every path reaches ViewDataBinding with this layout's id.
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

public abstract class LayoutAddExternalMemberBinding extends ViewDataBinding {
  @NonNull
  public final TextView addText;

  @NonNull
  public final TextView btAdd;

  /**
   * The component, root and field count go straight to ViewDataBinding; only the two views are
   * kept here.
   */
  protected LayoutAddExternalMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addText, TextView btAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addText = addText;
    this.btAdd = btAdd;
  }

  @NonNull
  public static LayoutAddExternalMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then calls the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAddExternalMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attaching to root is left to
    // ViewDataBinding.inflateInternal.
    return ViewDataBinding.<LayoutAddExternalMemberBinding>inflateInternal(inflater, R.layout.layout_add_external_member, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAddExternalMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAddExternalMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the view is built without a parent's layout params.
    return ViewDataBinding.<LayoutAddExternalMemberBinding>inflateInternal(inflater, R.layout.layout_add_external_member, null, false, component);
  }

  @NonNull
  public static LayoutAddExternalMemberBinding bind(@NonNull View view) {
    // Binds a view that already exists, such as one inflated elsewhere from this layout, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAddExternalMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is typed more broadly, so its result is cast to this class.
    return (LayoutAddExternalMemberBinding)bind(component, view, R.layout.layout_add_external_member);
  }
}
