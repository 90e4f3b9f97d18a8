/*
 * Abstract data-binding type for the popup_add_and_remove layout, exposing an icon, a LinearLayout
 * named root, and a text view. The inflate and bind methods do not build it directly. They
 * delegate to ViewDataBinding's inflateInternal and bind, which return the binding object for that
 * layout id. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads that take one.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.whochat.R;

public abstract class PopupAddAndRemoveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tv;

  /**
   * All three leading arguments go unchanged to the ViewDataBinding constructor; only the three
   * view fields are stored here.
   */
  protected PopupAddAndRemoveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout root, TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.root = root;
    this.tv = tv;
  }

  @NonNull
  public static PopupAddAndRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so most callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupAddAndRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches it if attachToRoot is true, and
    // returns the binding for that layout id.
    return ViewDataBinding.<PopupAddAndRemoveBinding>inflateInternal(inflater, R.layout.popup_add_and_remove, root, attachToRoot, component);
  }

  @NonNull
  public static PopupAddAndRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupAddAndRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, matching the single-argument inflate.
    return ViewDataBinding.<PopupAddAndRemoveBinding>inflateInternal(inflater, R.layout.popup_add_and_remove, null, false, component);
  }

  public static PopupAddAndRemoveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupAddAndRemoveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for popup_add_and_remove is this type; the view must come
    // from that layout.
    return (PopupAddAndRemoveBinding)bind(component, view, R.layout.popup_add_and_remove);
  }
}
