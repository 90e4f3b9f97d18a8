/*
 * Declares typed fields for the privacy screen's toolbar and its five rows; the constructor fills
 * them once and they never change afterwards. The static factories funnel into the data binding
 * runtime: the inflate overloads call inflateInternal with the activity_private layout, and bind
 * hands an existing view to ViewDataBinding.bind, whose result is cast to this type. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones
 * or to the same runtime calls.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.OcToolBar;

/**
 * Binding for R.layout.activity_private: the toolbar and the five rows of the privacy screen.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityPrivateBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat llAppPermission;

  @NonNull
  public final LinearLayoutCompat llPersonalInfo;

  @NonNull
  public final LinearLayoutCompat llPrivate;

  @NonNull
  public final LinearLayoutCompat llThirdParty;

  @NonNull
  public final LinearLayoutCompat llUserService;

  @NonNull
  public final OcToolBar toolbar;

  /**
   * The constructor only forwards the component, root and local field count to ViewDataBinding and
   * stores the views it is given. Locating those views happens before this constructor is called.
   */
  protected ActivityPrivateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat llAppPermission, LinearLayoutCompat llPersonalInfo,
      LinearLayoutCompat llPrivate, LinearLayoutCompat llThirdParty,
      LinearLayoutCompat llUserService, OcToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAppPermission = llAppPermission;
    this.llPersonalInfo = llPersonalInfo;
    this.llPrivate = llPrivate;
    this.llThirdParty = llThirdParty;
    this.llUserService = llUserService;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPrivateBinding>inflateInternal(inflater, R.layout.activity_private, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload passes a null parent and attach false, so the returned root is detached and
    // the caller must add it to a view hierarchy itself.
    return ViewDataBinding.<ActivityPrivateBinding>inflateInternal(inflater, R.layout.activity_private, null, false, component);
  }

  @NonNull
  public static ActivityPrivateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivateBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind builds the binding for the activity_private layout id from the given
    // view, and the result is cast to this abstract type.
    return (ActivityPrivateBinding)bind(component, view, R.layout.activity_private);
  }
}
