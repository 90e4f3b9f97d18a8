/*
 * Declares the toolbar and WebView of R.layout.activity_layout_webview as public final fields of a
 * data binding. inflate builds the layout, and bind wraps a view tree that already exists.
 * Overloads lacking a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * forms, which carry out the work. The protected constructor takes the views from a subclass that
 * has already found them.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.OcToolBar;

/**
 * Binding for R.layout.activity_layout_webview: a toolbar above the WebView.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityLayoutWebviewBinding extends ViewDataBinding {
  @NonNull
  public final OcToolBar toolbar;

  @NonNull
  public final WebView webview;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass keeps.
   */
  protected ActivityLayoutWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OcToolBar toolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @NonNull
  public static ActivityLayoutWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_layout_webview and returns the binding for its root; the view is
    // added to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityLayoutWebviewBinding>inflateInternal(inflater, R.layout.activity_layout_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLayoutWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLayoutWebviewBinding>inflateInternal(inflater, R.layout.activity_layout_webview, null, false, component);
  }

  @NonNull
  public static ActivityLayoutWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLayoutWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type after lookup by the layout id.
    return (ActivityLayoutWebviewBinding)bind(component, view, R.layout.activity_layout_webview);
  }
}
