/*
 * Binds the item_contact_detail_department layout, exposing an arrow image plus department-name
 * and parent-department text views on a ConstraintLayout root. Each inflate overload builds the
 * tree and calls bind, which searches for iv_arrow, tv_department_name and tv_parent_department in
 * that order. The first view not found ends the search, and a NullPointerException names it, so a
 * binding always holds all three views.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemContactDetailDepartmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvDepartmentName;

  @NonNull
  public final TextView tvParentDepartment;

  private ItemContactDetailDepartmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull TextView tvDepartmentName,
      @NonNull TextView tvParentDepartment) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvDepartmentName = tvDepartmentName;
    this.tvParentDepartment = tvParentDepartment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactDetailDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactDetailDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with false so that it only shapes the layout params; the attach happens
    // next, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_contact_detail_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactDetailDepartmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_department_name;
      TextView tvDepartmentName = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartmentName == null) {
        break missingId;
      }

      id = R.id.tv_parent_department;
      TextView tvParentDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvParentDepartment == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a wrong root type surfaces as
      // ClassCastException only when no view is missing.
      return new ItemContactDetailDepartmentBinding((ConstraintLayout) rootView, ivArrow,
          tvDepartmentName, tvParentDepartment);
    }
    // id keeps the value from the failed check; with only tv_parent_department absent, the first
    // two lookups pass and the message names tv_parent_department.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
