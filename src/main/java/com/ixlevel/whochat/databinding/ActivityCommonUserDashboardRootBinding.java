/*
 * Binds the activity_common_user_dashboard_root layout through the data binding library and
 * exposes its one FragmentContainerView as the fragment field. Each non-deprecated inflate and
 * bind overload passes DataBindingUtil's default component to a deprecated overload that takes an
 * explicit component. That overload hands the layout id to ViewDataBinding, which inflates or
 * binds the view. The class is abstract, so callers get instances from those ViewDataBinding
 * calls, not from the protected constructor.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.ixlevel.whochat.R;

public abstract class ActivityCommonUserDashboardRootBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragment;

  /**
   * Takes the root view and the count of observable local fields that ViewDataBinding tracks, and
   * keeps the fragment container as given.
   */
  protected ActivityCommonUserDashboardRootBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragment = fragment;
  }

  @NonNull
  public static ActivityCommonUserDashboardRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCommonUserDashboardRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCommonUserDashboardRootBinding>inflateInternal(inflater, R.layout.activity_common_user_dashboard_root, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommonUserDashboardRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCommonUserDashboardRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCommonUserDashboardRootBinding>inflateInternal(inflater, R.layout.activity_common_user_dashboard_root, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout; the cast in the component overload assumes
   * ViewDataBinding returns a binding of this type for this layout id.
   */
  public static ActivityCommonUserDashboardRootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommonUserDashboardRootBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCommonUserDashboardRootBinding)bind(component, view, R.layout.activity_common_user_dashboard_root);
  }
}
