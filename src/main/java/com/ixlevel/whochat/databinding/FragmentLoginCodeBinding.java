/*
 * Binds the fragment_login_code layout: a CodeTextView code input, the toolbar and three text
 * views. inflate creates the LinearLayoutCompat root and passes it to bind, which finds the five
 * children in order and returns a binding only if none is missing. The first absent child ends the
 * lookups and is reported by resource name in a NullPointerException.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.CodeTextView;
import com.ixlevel.whochat.ui.view.OcToolBar;

/**
 * Only bind creates instances, since the constructor is private and every field is final.
 */
public final class FragmentLoginCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CodeTextView etCode;

  @NonNull
  public final OcToolBar toolbar;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvPhoneHint;

  @NonNull
  public final TextView tvPwdLogin;

  private FragmentLoginCodeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CodeTextView etCode, @NonNull OcToolBar toolbar, @NonNull TextView tvGetCode,
      @NonNull TextView tvPhoneHint, @NonNull TextView tvPwdLogin) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.toolbar = toolbar;
    this.tvGetCode = tvGetCode;
    this.tvPhoneHint = tvPhoneHint;
    this.tvPwdLogin = tvPwdLogin;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places getRoot() into its own
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, so breaking out of this block leaves id holding the view that was
    // not found. For example, a present et_code and toolbar with no tv_get_code yields
    // R.id.tv_get_code.
    missingId: {
      id = R.id.et_code;
      CodeTextView etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OcToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_phone_hint;
      TextView tvPhoneHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneHint == null) {
        break missingId;
      }

      id = R.id.tv_pwd_login;
      TextView tvPwdLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdLogin == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat.
      return new FragmentLoginCodeBinding((LinearLayoutCompat) rootView, etCode, toolbar, tvGetCode,
          tvPhoneHint, tvPwdLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
