/*
 * Wraps the dialog_layout_private layout for data binding, exposing a title, a privateTip text, a
 * contextText text, a ScrollView named content and cancel and confirm text views. Each static
 * inflate or bind overload resolves to ViewDataBinding with R.layout.dialog_layout_private. The
 * component-free overloads insert DataBindingUtil.getDefaultComponent() before delegating to the
 * deprecated ones that accept a component. The class is abstract, so only these methods hand out
 * instances.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.whochat.R;

public abstract class DialogLayoutPrivateBinding extends ViewDataBinding {
  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btConfirm;

  /**
   * content is typed as ScrollView, so unlike in the common dialog binding it has no setText; the
   * settable body text is the contextText field.
   */
  @NonNull
  public final ScrollView content;

  @NonNull
  public final TextView contextText;

  @NonNull
  public final TextView privateTip;

  @NonNull
  public final TextView title;

  /**
   * Stores the six child views supplied by a subclass after handing the first three arguments to
   * ViewDataBinding.
   */
  protected DialogLayoutPrivateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btCancel, TextView btConfirm, ScrollView content, TextView contextText,
      TextView privateTip, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.content = content;
    this.contextText = contextText;
    this.privateTip = privateTip;
    this.title = title;
  }

  @NonNull
  public static DialogLayoutPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component and delegates, so attaching behaviour is the same as in the
    // four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the inflater attaches the root to parent; with false the parent, if
    // any, only provides layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_layout_private, parent, attachToParent, component);
  }

  @NonNull
  public static DialogLayoutPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, giving a free-standing root view without parent-derived layout
    // params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_layout_private, null, false, component);
  }

  public static DialogLayoutPrivateBinding bind(@NonNull View view) {
    // Wraps an existing view from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLayoutPrivateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID lets the library pick the binding to build, which this cast assumes is of this
    // type.
    return (DialogLayoutPrivateBinding)bind(component, view, R.layout.dialog_layout_private);
  }
}
