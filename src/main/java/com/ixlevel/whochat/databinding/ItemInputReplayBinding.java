/*
 * Binds the item_input_replay layout, exposing a RelativeLayout close area and a
 * reference-description text view under a LinearLayout root. bind looks up rl_close, then
 * tv_reference_des, and builds the binding only when both are present.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemInputReplayBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RelativeLayout rlClose;

  public final TextView tvReferenceDes;

  private ItemInputReplayBinding(LinearLayout rootView, RelativeLayout rlClose,
      TextView tvReferenceDes) {
    this.rootView = rootView;
    this.rlClose = rlClose;
    this.tvReferenceDes = tvReferenceDes;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemInputReplayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemInputReplayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false and adding the view afterwards keeps root as the inflated layout itself.
    // Letting the inflater attach would return the parent instead, and bind would then search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.item_input_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemInputReplayBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.tv_reference_des;
      TextView tvReferenceDes = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceDes == null) {
        break missingId;
      }

      return new ItemInputReplayBinding((LinearLayout) rootView, rlClose, tvReferenceDes);
    }
    // id names the lookup that failed; for example, tv_reference_des when only rl_close was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
