/*
 * Gives data-binding access to the dialog_layout_private_second layout through three text views:
 * contextText plus cancel and confirm. Static inflate and bind methods are the only way to get an
 * instance, since the class is abstract. Each one passes R.layout.dialog_layout_private_second to
 * ViewDataBinding, and the overloads without a component first fill in
 * DataBindingUtil.getDefaultComponent(). The binding has no title field, unlike the first
 * private-dialog binding.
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

public abstract class DialogLayoutPrivateSecondBinding extends ViewDataBinding {
  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final TextView contextText;

  /**
   * A subclass provides the root and the three text views; the first three parameters are
   * forwarded to ViewDataBinding as they are.
   */
  protected DialogLayoutPrivateSecondBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btCancel, TextView btConfirm, TextView contextText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.contextText = contextText;
  }

  @NonNull
  public static DialogLayoutPrivateSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the default component and calls the four-argument form, so both produce the same result
    // for that component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutPrivateSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent is handed to the library inflater, which performs the attaching itself when
    // it is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_layout_private_second, parent, attachToParent, component);
  }

  @NonNull
  public static DialogLayoutPrivateSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutPrivateSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the returned root is detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_layout_private_second, null, false, component);
  }

  public static DialogLayoutPrivateSecondBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLayoutPrivateSecondBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binding uses this layout's resource ID, and the returned binding is cast on the assumption
    // that it matches this class.
    return (DialogLayoutPrivateSecondBinding)bind(component, view, R.layout.dialog_layout_private_second);
  }
}
