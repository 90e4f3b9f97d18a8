/*
 * Binds the dialog_layout_common layout for the data-binding library, exposing four text views:
 * title, content, confirm and cancel. The static inflate methods create the layout and the bind
 * methods wrap an existing view, and all of them route through ViewDataBinding with
 * R.layout.dialog_layout_common. Overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent(), so the deprecated component-taking ones are where the
 * work is done. Instances exist only through these methods, since the class is abstract.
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

public abstract class DialogLayoutCommonBinding extends ViewDataBinding {
  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  /**
   * The three leading parameters belong to ViewDataBinding and are passed through untouched; the
   * remaining four become the public fields.
   */
  protected DialogLayoutCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btCancel, TextView btConfirm, TextView content, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.content = content;
    this.title = title;
  }

  @NonNull
  public static DialogLayoutCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component, so behaviour matches the four-argument form called
    // with that component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The inflater does any attaching here, with attachToParent passed as given, and the parent
    // also supplies the root's layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_layout_common, parent, attachToParent, component);
  }

  @NonNull
  public static DialogLayoutCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Used by the one-argument inflate; the root comes back unattached and without parent-derived
    // layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_layout_common, null, false, component);
  }

  public static DialogLayoutCommonBinding bind(@NonNull View view) {
    // Wraps a view already inflated from dialog_layout_common; the default component is supplied
    // as in the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLayoutCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // The resource ID passed here selects which binding the library builds, and the cast assumes
    // it matches this class.
    return (DialogLayoutCommonBinding)bind(component, view, R.layout.dialog_layout_common);
  }
}
