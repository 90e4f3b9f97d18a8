/*
 * Binds the activity_external_contact layout through the data binding library. It exposes a
 * contact RecyclerView, a side bar with a letter text view, a toolbar, a frame layout, a Group,
 * and two nested bindings for included layouts. The default inflate and bind overloads forward to
 * deprecated ones with DataBindingUtil's default component, and those pass the layout id to
 * ViewDataBinding. The class is abstract, so callers get instances from those ViewDataBinding
 * calls.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.OcToolBar;
import com.ixlevel.whochat.ui.view.sort.SideBar;

public abstract class ActivityExternalContactBinding extends ViewDataBinding {
  /**
   * Held as its own binding type rather than a View, so callers reach the included add-member
   * layout's views through this object's fields.
   */
  @NonNull
  public final LayoutAddExternalMemberBinding addContainer;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final Group dataGroup;

  /**
   * Another nested binding, here for the empty-state layout, with its own fields for its views.
   */
  @NonNull
  public final LayoutExternalContactEmptyBinding emptyView;

  @NonNull
  public final FrameLayout llytTin;

  @NonNull
  public final SideBar sbSidebar;

  @NonNull
  public final OcToolBar toolbar;

  @NonNull
  public final TextView tvLetter;

  /**
   * Receives views that the data binding machinery has already resolved; the local field count
   * tells ViewDataBinding how many observable fields to track.
   */
  protected ActivityExternalContactBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutAddExternalMemberBinding addContainer,
      RecyclerView contactList, Group dataGroup, LayoutExternalContactEmptyBinding emptyView,
      FrameLayout llytTin, SideBar sbSidebar, OcToolBar toolbar, TextView tvLetter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addContainer = addContainer;
    this.contactList = contactList;
    this.dataGroup = dataGroup;
    this.emptyView = emptyView;
    this.llytTin = llytTin;
    this.sbSidebar = sbSidebar;
    this.toolbar = toolbar;
    this.tvLetter = tvLetter;
  }

  @NonNull
  public static ActivityExternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityExternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes straight to ViewDataBinding, so unlike the view binding classes this one
    // takes no separate addView step.
    return ViewDataBinding.<ActivityExternalContactBinding>inflateInternal(inflater, R.layout.activity_external_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityExternalContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityExternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityExternalContactBinding>inflateInternal(inflater, R.layout.activity_external_contact, null, false, component);
  }

  public static ActivityExternalContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExternalContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind returns a ViewDataBinding; the cast assumes the binding for this layout id
    // is of this type.
    return (ActivityExternalContactBinding)bind(component, view, R.layout.activity_external_contact);
  }
}
