/*
 * Binds the activity_setting layout, whose root must be a LinearLayoutCompat, to five typed view
 * fields. inflate builds the tree and passes it to bind. bind looks up each id in field order and
 * either returns a fully filled binding or throws, naming the first id with no match.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.OcToolBar;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llAccountSafe;

  @NonNull
  public final LinearLayoutCompat llFeedback;

  @NonNull
  public final LinearLayoutCompat llPrivate;

  @NonNull
  public final OcToolBar toolbar;

  /**
   * Typed as AppCompatTextView, so the view with id tv_login_out must be that class or a subclass.
   * Otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvLoginOut;

  private ActivitySettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llAccountSafe, @NonNull LinearLayoutCompat llFeedback,
      @NonNull LinearLayoutCompat llPrivate, @NonNull OcToolBar toolbar,
      @NonNull AppCompatTextView tvLoginOut) {
    this.rootView = rootView;
    this.llAccountSafe = llAccountSafe;
    this.llFeedback = llFeedback;
    this.llPrivate = llPrivate;
    this.toolbar = toolbar;
    this.tvLoginOut = tvLoginOut;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root by hand, so the inflater returns the new
   * root for bind instead of the parent. A parent given with attachToParent false still supplies
   * LayoutParams.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Example: if ll_account_safe and ll_feedback resolve but ll_private does not, id is
      // R.id.ll_private at the break. The message below then names that id, not the later toolbar
      // or tv_login_out.
      id = R.id.ll_account_safe;
      LinearLayoutCompat llAccountSafe = ViewBindings.findChildViewById(rootView, id);
      if (llAccountSafe == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayoutCompat llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_private;
      LinearLayoutCompat llPrivate = ViewBindings.findChildViewById(rootView, id);
      if (llPrivate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OcToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_login_out;
      AppCompatTextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      return new ActivitySettingBinding((LinearLayoutCompat) rootView, llAccountSafe, llFeedback,
          llPrivate, toolbar, tvLoginOut);
    }
    // Reached only through a break. It resolves the failing id to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
