/*
 * Exposes two text views used as cancel and confirm, a title and a divider view from the
 * dialog_del_external_member layout through the data-binding library. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's
 * resource ID. They differ only in whether a parent is given and which binding component is used.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent(). The class is
 * abstract, so callers get instances only from these static methods.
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

public abstract class DialogDelExternalMemberBinding extends ViewDataBinding {
  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvTitle;

  /**
   * A subclass passes in the root and the resolved child views; the first three arguments go
   * unchanged to ViewDataBinding.
   */
  protected DialogDelExternalMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btCancel, TextView btConfirm, View divider, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.divider = divider;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogDelExternalMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the component overload with the process-wide default component, which is
    // whatever was last set through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDelExternalMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent goes straight to the library inflate, so the root is attached by the inflater
    // itself rather than by a separate addView.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_del_external_member, parent, attachToParent, component);
  }

  @NonNull
  public static DialogDelExternalMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDelExternalMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root whose layout attributes are not turned into
    // LayoutParams until it is added somewhere.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_del_external_member, null, false, component);
  }

  public static DialogDelExternalMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDelExternalMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the library which binding to build for the view; the cast relies on it
    // returning this layout's binding type.
    return (DialogDelExternalMemberBinding)bind(component, view, R.layout.dialog_del_external_member);
  }
}
