/*
 * Declares the typed data-binding class for the fragment layout, which holds its one TextView.
 * Inflation and binding are delegated to the data-binding runtime. The inflate and bind overloads
 * without a component argument fill in DataBindingUtil's default component and forward to the
 * deprecated overloads that take one explicitly. The class is abstract, so the instance returned
 * comes from the runtime rather than from a constructor here.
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

public abstract class LayoutFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView tv;

  /**
   * Receives the already located tv view together with the component, the root and the count of
   * observed fields, which the superclass keeps.
   */
  protected LayoutFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv = tv;
  }

  @NonNull
  public static LayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_fragment and returns the binding that the runtime
    // maps to that layout ID.
    return ViewDataBinding.<LayoutFragmentBinding>inflateInternal(inflater, R.layout.layout_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFragmentBinding>inflateInternal(inflater, R.layout.layout_fragment, null, false, component);
  }

  public static LayoutFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the runtime which binding class to build for the view, and the result is
    // cast to this type.
    return (LayoutFragmentBinding)bind(component, view, R.layout.layout_fragment);
  }
}
