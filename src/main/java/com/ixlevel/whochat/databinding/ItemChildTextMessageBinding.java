/*
 * Binds the item_child_text_message layout, exposing a reference row, a loading spinner, the
 * message text and a reference description text, with cardMsg standing for the root itself. bind
 * checks ll_ref, loading_anim, message and tv_reference_des in that order. It stops at the first
 * one missing and throws a NullPointerException with that view's resource name. Both inflate
 * overloads build the tree and end in bind, so a binding exists only when all four children are
 * present.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ixlevel.whochat.R;

public final class ItemChildTextMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it is set from the cast root, not from an id lookup.
   */
  @NonNull
  public final LinearLayout cardMsg;

  @NonNull
  public final LinearLayout llRef;

  @NonNull
  public final SpinKitView loadingAnim;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView tvReferenceDes;

  private ItemChildTextMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardMsg, @NonNull LinearLayout llRef,
      @NonNull SpinKitView loadingAnim, @NonNull TextView message,
      @NonNull TextView tvReferenceDes) {
    this.rootView = rootView;
    this.cardMsg = cardMsg;
    this.llRef = llRef;
    this.loadingAnim = loadingAnim;
    this.message = message;
    this.tvReferenceDes = tvReferenceDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; it must be non-null only when attachToParent is true,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.item_child_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildTextMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any child lookup.
      LinearLayout cardMsg = (LinearLayout) rootView;

      id = R.id.ll_ref;
      LinearLayout llRef = ViewBindings.findChildViewById(rootView, id);
      if (llRef == null) {
        break missingId;
      }

      id = R.id.loading_anim;
      SpinKitView loadingAnim = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnim == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tv_reference_des;
      TextView tvReferenceDes = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceDes == null) {
        break missingId;
      }

      return new ItemChildTextMessageBinding((LinearLayout) rootView, cardMsg, llRef, loadingAnim,
          message, tvReferenceDes);
    }
    // id still holds the value set before the failing check; for example, if message and
    // tv_reference_des are both absent, the exception names message, because that check runs
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
