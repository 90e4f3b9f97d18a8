/*
 * Declares the views of R.layout.activity_layout_external_member_setting as public final fields
 * for data binding. The static inflate methods build the view tree, and the bind methods wrap one
 * that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones, which do the work through
 * ViewDataBinding. A subclass supplies the views through the protected constructor.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.whochat.R;

/**
 * Binding for R.layout.activity_layout_external_member_setting: the block switch, the report
 * row click and the delete button.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityLayoutExternalMemberSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat click;

  @NonNull
  public final TextView delete;

  @NonNull
  public final SwitchCompat switchSetting1;

  /**
   * The subclass finds and casts the three views, then passes how many fields it observes as
   * _localFieldCount.
   */
  protected ActivityLayoutExternalMemberSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat click, TextView delete, SwitchCompat switchSetting1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.click = click;
    this.delete = delete;
    this.switchSetting1 = switchSetting1;
  }

  @NonNull
  public static ActivityLayoutExternalMemberSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutExternalMemberSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; whether the view joins root
    // follows attachToRoot.
    return ViewDataBinding.<ActivityLayoutExternalMemberSettingBinding>inflateInternal(inflater, R.layout.activity_layout_external_member_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLayoutExternalMemberSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutExternalMemberSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller adds the returned root itself.
    return ViewDataBinding.<ActivityLayoutExternalMemberSettingBinding>inflateInternal(inflater, R.layout.activity_layout_external_member_setting, null, false, component);
  }

  @NonNull
  public static ActivityLayoutExternalMemberSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLayoutExternalMemberSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks ViewDataBinding for the binding of this layout on view and casts it to this type.
    return (ActivityLayoutExternalMemberSettingBinding)bind(component, view, R.layout.activity_layout_external_member_setting);
  }
}
