/*
 * Declares the typed data-binding class for the new-member list item: an add button, a container,
 * an avatar group, and name, description and reason text. Its factories hand inflation and binding
 * to the data-binding runtime for R.layout.layout_item_new_member, filling in DataBindingUtil's
 * default component when none is passed. LayoutItemNewMemberBindingImpl passes in the concrete
 * views it maps from the layout.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView;

public abstract class LayoutItemNewMemberBinding extends ViewDataBinding {
  @NonNull
  public final TextView btAdd;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView des;

  @NonNull
  public final AvatarMultiView ivAvatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView reason;

  /**
   * The parameter order here differs from the slot order in the implementation, which passes
   * bindings[5] as btAdd and bindings[0] as container. A reordering on either side must be matched
   * on the other.
   */
  protected LayoutItemNewMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btAdd, ConstraintLayout container, TextView des, AvatarMultiView ivAvatar,
      TextView name, TextView reason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAdd = btAdd;
    this.container = container;
    this.des = des;
    this.ivAvatar = ivAvatar;
    this.name = name;
    this.reason = reason;
  }

  @NonNull
  public static LayoutItemNewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers avoid the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemNewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutItemNewMemberBinding>inflateInternal(inflater, R.layout.layout_item_new_member, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemNewMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemNewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout params from the XML are not applied.
    return ViewDataBinding.<LayoutItemNewMemberBinding>inflateInternal(inflater, R.layout.layout_item_new_member, null, false, component);
  }

  public static LayoutItemNewMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemNewMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects which binding class the runtime builds, and the result is cast here.
    return (LayoutItemNewMemberBinding)bind(component, view, R.layout.layout_item_new_member);
  }
}
