/*
 * Declares the data-binding type for the item_layout_common_use_app layout, exposing two text
 * views and two image views as non-null fields. The inflate overloads go through
 * ViewDataBinding.inflateInternal with this layout id, and the bind overloads go through
 * ViewDataBinding.bind. The shorter overloads fill in DataBindingUtil's default component.
 * Instances come only from these calls, since the class is abstract and its constructor protected.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.whochat.R;

public abstract class ItemLayoutCommonUseAppBinding extends ViewDataBinding {
  @NonNull
  public final TextView bt;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView move;

  @NonNull
  public final TextView name;

  /**
   * The component, root and _localFieldCount go unchanged to the ViewDataBinding constructor. The
   * four views arrive already resolved and are stored as the public fields.
   */
  protected ItemLayoutCommonUseAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bt, ImageView icon, ImageView move, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bt = bt;
    this.icon = icon;
    this.move = move;
    this.name = name;
  }

  @NonNull
  public static ItemLayoutCommonUseAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLayoutCommonUseAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLayoutCommonUseAppBinding>inflateInternal(inflater, R.layout.item_layout_common_use_app, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLayoutCommonUseAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLayoutCommonUseAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned binding's root is detached and
    // carries no parent-derived layout parameters.
    return ViewDataBinding.<ItemLayoutCommonUseAppBinding>inflateInternal(inflater, R.layout.item_layout_common_use_app, null, false, component);
  }

  public static ItemLayoutCommonUseAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLayoutCommonUseAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for this layout id, which is cast down to this type.
    return (ItemLayoutCommonUseAppBinding)bind(component, view, R.layout.item_layout_common_use_app);
  }
}
