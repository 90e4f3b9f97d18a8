/*
 * Declares the view fields of the dialog_app_update data binding layout; it is abstract, and a
 * concrete subclass fills the fields through the protected constructor. Each inflate overload ends
 * in the data binding library's inflateInternal for this layout id. bind hands the view to the
 * library, which creates the concrete subclass registered for the layout, such as
 * DialogAppUpdateBindingImpl. The overloads without a component use DataBindingUtil's default
 * component.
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

import com.jaygoo.widget.RangeSeekBar;
import com.ixlevel.whochat.R;

public abstract class DialogAppUpdateBinding extends ViewDataBinding {
  @NonNull
  public final View bgHeader;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final View empty;

  @NonNull
  public final RangeSeekBar progressBar;

  @NonNull
  public final TextView updateContent;

  @NonNull
  public final TextView updateTitle;

  @NonNull
  public final TextView versionName;

  /**
   * The first three arguments go unchanged to ViewDataBinding; the subclass supplies the view
   * arguments in this fixed parameter order.
   */
  protected DialogAppUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgHeader, TextView btCancel, TextView btConfirm, View empty, RangeSeekBar progressBar,
      TextView updateContent, TextView updateTitle, TextView versionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgHeader = bgHeader;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.empty = empty;
    this.progressBar = progressBar;
    this.updateContent = updateContent;
    this.updateTitle = updateTitle;
    this.versionName = versionName;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with the default component, so both overloads produce
    // the same result.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here has to match the one the library registered for this binding, or it
    // cannot create the right subclass.
    return ViewDataBinding.<DialogAppUpdateBinding>inflateInternal(inflater, R.layout.dialog_app_update, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the result is a detached tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<DialogAppUpdateBinding>inflateInternal(inflater, R.layout.dialog_app_update, null, false, component);
  }

  public static DialogAppUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAppUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if the library maps this layout to a subclass of this class.
    return (DialogAppUpdateBinding)bind(component, view, R.layout.dialog_app_update);
  }
}
