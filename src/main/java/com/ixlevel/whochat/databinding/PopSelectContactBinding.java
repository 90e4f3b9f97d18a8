/*
 * Gives typed access to the views of the pop_select_contact layout: an inner container, a user
 * list, a create text and a current-selection text. Both inflate overloads inflate the layout and
 * pass the root to bind. bind finds the four children by id and builds the binding. If any is
 * missing, it throws a NullPointerException naming the first absent id. The root must be a
 * ConstraintLayout.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class PopSelectContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlSelect;

  @NonNull
  public final RecyclerView recyclerSelectUser;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvCurSelect;

  private PopSelectContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlSelect, @NonNull RecyclerView recyclerSelectUser,
      @NonNull TextView tvCreate, @NonNull TextView tvCurSelect) {
    this.rootView = rootView;
    this.ctlSelect = ctlSelect;
    this.recyclerSelectUser = recyclerSelectUser;
    this.tvCreate = tvCreate;
    this.tvCurSelect = tvCurSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this step; attachment, if wanted, is done next.
    View root = inflater.inflate(R.layout.pop_select_contact, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectContactBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each null lookup breaks out of this block with id holding the failing id; only a full set of
    // four views reaches the return inside.
    missingId: {
      // ctl_select is a ConstraintLayout child found by id, separate from the ConstraintLayout
      // root passed to the constructor.
      id = R.id.ctl_select;
      ConstraintLayout ctlSelect = ViewBindings.findChildViewById(rootView, id);
      if (ctlSelect == null) {
        break missingId;
      }

      id = R.id.recycler_select_user;
      RecyclerView recyclerSelectUser = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSelectUser == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_cur_select;
      TextView tvCurSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvCurSelect == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top element of the layout is not a
      // ConstraintLayout.
      return new PopSelectContactBinding((ConstraintLayout) rootView, ctlSelect, recyclerSelectUser,
          tvCreate, tvCurSelect);
    }
    // Turns the failing id into its resource name, e.g. tv_create, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
