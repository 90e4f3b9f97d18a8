/*
 * Binds the fragment_login_phone layout: a ClearEditText for the phone number, a policy status
 * image and two text views, all under a LinearLayoutCompat root. inflate produces the root, and
 * bind resolves the four children in order, constructing the binding only when all are present.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.ClearEditText;

public final class FragmentLoginPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final ImageView ivPolicyStatus;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPolicy;

  /**
   * Stores the views found by bind and cannot be called from other classes.
   */
  private FragmentLoginPhoneBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ClearEditText etPhone, @NonNull ImageView ivPolicyStatus, @NonNull TextView tvNext,
      @NonNull TextView tvPolicy) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.ivPolicyStatus = ivPolicyStatus;
    this.tvNext = tvNext;
    this.tvPolicy = tvPolicy;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used for layout parameters during inflation. Attaching happens via addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPhoneBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the first missing view. With et_phone present and iv_policy_status
    // absent, the exception names iv_policy_status, and tv_next and tv_policy are never looked up.
    missingId: {
      id = R.id.et_phone;
      ClearEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_policy_status;
      ImageView ivPolicyStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPolicyStatus == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here.
      return new FragmentLoginPhoneBinding((LinearLayoutCompat) rootView, etPhone, ivPolicyStatus,
          tvNext, tvPolicy);
    }
    // Turns the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
