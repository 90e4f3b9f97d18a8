/*
 * Gives typed access to the views of the layout_pop_take_pic layout: a list, a cancel row and a
 * text view. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * each required child by id and builds the binding from them. If any child is missing, bind throws
 * a NullPointerException naming that id. The root is cast to LinearLayoutCompat, so the layout's
 * top element must be one.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class LayoutPopTakePicBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlCancel;

  @NonNull
  public final TextView tvText;

  private LayoutPopTakePicBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlCancel,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rlCancel = rlCancel;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopTakePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopTakePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; the view is not attached here, so
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.layout_pop_take_pic, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopTakePicBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup leaves the block on its first null, with id still holding the id that failed, so
    // the code after the block can report it. When all three views are found, the return inside
    // the block runs instead.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_cancel;
      RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new LayoutPopTakePicBinding((LinearLayoutCompat) rootView, recyclerView, rlCancel,
          tvText);
    }
    // getResourceName turns the numeric id into its resource name for the message, so a missing
    // rl_cancel is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
