/*
 * Declares the typed data-binding class for the external contact list item: a background view, an
 * avatar, name and description text and a letter text view. The static factories pass the work to
 * the data-binding runtime, which inflates R.layout.layout_item_external_contact and returns the
 * concrete binding registered for it. Overloads without a component use DataBindingUtil's default
 * one. Being abstract, the class is instantiated only through those factories or a subclass.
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
import com.ixlevel.whochat.imkit.widget.view.AvatarView;

public abstract class LayoutItemExternalContactBinding extends ViewDataBinding {
  @NonNull
  public final View bg;

  @NonNull
  public final TextView des;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvLetter;

  /**
   * The five views arrive already located, and _localFieldCount tells the superclass how many
   * observable fields to track.
   */
  protected LayoutItemExternalContactBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bg, TextView des, AvatarView ivAvatar, TextView name,
      TextView tvLetter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.des = des;
    this.ivAvatar = ivAvatar;
    this.name = name;
    this.tvLetter = tvLetter;
  }

  @NonNull
  public static LayoutItemExternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so that callers need not use the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemExternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutItemExternalContactBinding>inflateInternal(inflater, R.layout.layout_item_external_contact, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemExternalContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemExternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the layout params on the item's root in
    // the XML are not applied.
    return ViewDataBinding.<LayoutItemExternalContactBinding>inflateInternal(inflater, R.layout.layout_item_external_contact, null, false, component);
  }

  public static LayoutItemExternalContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemExternalContactBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime picks the binding class from the layout ID, and the result is cast to this type.
    return (LayoutItemExternalContactBinding)bind(component, view, R.layout.layout_item_external_contact);
  }
}
