/*
 * Data-binding class for the apply-to-add-member layout: a toolbar, reason and comment EditTexts
 * with their label TextViews, a background view, a clear view and a button. It stores the eight
 * views a subclass constructor hands it. Its static inflate and bind methods let the data-binding
 * library build the concrete class for activity_apply_for_add_member. All eight fields are
 * non-null.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.OcToolBar;

@SuppressWarnings("unchecked")
public abstract class ActivityApplyForAddMemberBinding extends ViewDataBinding {
  @NonNull
  public final View bg;

  @NonNull
  public final TextView bt;

  @NonNull
  public final View clear;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final OcToolBar toolbar;

  @NonNull
  public final TextView tvApplyForReason;

  @NonNull
  public final TextView tvSetComment;

  /**
   * Fields are assigned in the order received. bg and clear share the View type, and etComment and
   * etReason share EditText, so a caller that swaps them would still compile but bind the wrong
   * views.
   */
  protected ActivityApplyForAddMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bg, TextView bt, View clear, EditText etComment, EditText etReason,
      OcToolBar toolbar, TextView tvApplyForReason, TextView tvSetComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.bt = bt;
    this.clear = clear;
    this.etComment = etComment;
    this.etReason = etReason;
    this.toolbar = toolbar;
    this.tvApplyForReason = tvApplyForReason;
    this.tvSetComment = tvSetComment;
  }

  @NonNull
  public static ActivityApplyForAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes DataBindingUtil's default component and calls the deprecated four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplyForAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches it when attachToRoot is true, and
    // returns the binding created for it.
    return ViewDataBinding.<ActivityApplyForAddMemberBinding>inflateInternal(inflater, R.layout.activity_apply_for_add_member, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApplyForAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplyForAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<ActivityApplyForAddMemberBinding>inflateInternal(inflater, R.layout.activity_apply_for_add_member, null, false, component);
  }

  @NonNull
  public static ActivityApplyForAddMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApplyForAddMemberBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by this layout id and casts the result, so the view must come from
    // activity_apply_for_add_member.
    return (ActivityApplyForAddMemberBinding)bind(component, view, R.layout.activity_apply_for_add_member);
  }
}
