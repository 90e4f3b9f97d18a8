/*
 * Binds the activity_call_full_screen layout to an instance whose eight final fields reference
 * child views of a ConstraintLayout root. The inflate overloads inflate the layout and pass its
 * root to bind, or callers can call bind directly on a view they already have. bind looks up each
 * child by id in a fixed order and either returns a complete instance or throws a
 * NullPointerException that names the first missing id. No field is ever null after construction.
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
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView;

public final class ActivityCallFullScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final AvatarMultiView ivAvatar;

  @NonNull
  public final ImageView ivFloat;

  @NonNull
  public final ImageView ivRefuse;

  @NonNull
  public final ConstraintLayout llCalleeFunc;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRefuse;

  /**
   * Private, so only bind creates instances, and only after all eight lookups have succeeded.
   */
  private ActivityCallFullScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAccept, @NonNull AvatarMultiView ivAvatar, @NonNull ImageView ivFloat,
      @NonNull ImageView ivRefuse, @NonNull ConstraintLayout llCalleeFunc,
      @NonNull TextView tvAccept, @NonNull TextView tvName, @NonNull TextView tvRefuse) {
    this.rootView = rootView;
    this.ivAccept = ivAccept;
    this.ivAvatar = ivAvatar;
    this.ivFloat = ivFloat;
    this.ivRefuse = ivRefuse;
    this.llCalleeFunc = llCalleeFunc;
    this.tvAccept = tvAccept;
    this.tvName = tvName;
    this.tvRefuse = tvRefuse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the layout's own root, which bind must
    // cast to ConstraintLayout, while still using parent to build LayoutParams.
    View root = inflater.inflate(R.layout.activity_call_full_screen, parent, false);
    if (attachToParent) {
      // Added before bind runs, so if bind fails the view is still left in parent. attachToParent
      // true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallFullScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      // The search covers only the descendants of rootView. A child with the right id but another
      // class throws ClassCastException on assignment rather than taking the break.
      id = R.id.iv_accept;
      ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarMultiView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_float;
      ImageView ivFloat = ViewBindings.findChildViewById(rootView, id);
      if (ivFloat == null) {
        break missingId;
      }

      id = R.id.iv_refuse;
      ImageView ivRefuse = ViewBindings.findChildViewById(rootView, id);
      if (ivRefuse == null) {
        break missingId;
      }

      id = R.id.ll_callee_func;
      ConstraintLayout llCalleeFunc = ViewBindings.findChildViewById(rootView, id);
      if (llCalleeFunc == null) {
        break missingId;
      }

      id = R.id.tv_accept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups. A root that is not a ConstraintLayout
      // therefore surfaces as ClassCastException only when every child was found.
      return new ActivityCallFullScreenBinding((ConstraintLayout) rootView, ivAccept, ivAvatar,
          ivFloat, ivRefuse, llCalleeFunc, tvAccept, tvName, tvRefuse);
    }
    // Reached only through a break. The id set just before the failed lookup is resolved to its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
