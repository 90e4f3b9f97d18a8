/*
 * Exposes the three IDed views of fragment_common_use_setting (a RecyclerView, a toolbar and a
 * title TextView) as typed fields for the data-binding library. Every inflate and bind overload
 * reaches either ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout ID.
 * The library creates the concrete instance, whose constructor sets the fields, and overloads
 * without a component use DataBindingUtil's default one.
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
import com.ixlevel.whochat.ui.view.OcToolBar;

public abstract class FragmentCommonUseSettingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCommonUse;

  @NonNull
  public final OcToolBar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called by a subclass with the views already found, so each final field is assigned exactly
   * once.
   */
  protected FragmentCommonUseSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvCommonUse, OcToolBar toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCommonUse = rvCommonUse;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentCommonUseSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommonUseSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCommonUseSettingBinding>inflateInternal(inflater, R.layout.fragment_common_use_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommonUseSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommonUseSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller places getRoot() in the hierarchy.
    return ViewDataBinding.<FragmentCommonUseSettingBinding>inflateInternal(inflater, R.layout.fragment_common_use_setting, null, false, component);
  }

  public static FragmentCommonUseSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommonUseSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view tree already inflated from this layout: the layout ID selects the binding, and
    // the cast narrows the returned ViewDataBinding.
    return (FragmentCommonUseSettingBinding)bind(component, view, R.layout.fragment_common_use_setting);
  }
}
