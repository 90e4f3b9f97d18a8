/*
 * Binds the dialog_remove_session_member layout, whose root is a LinearLayoutCompat, to eight
 * typed fields: a select container, a search field, two RecyclerViews, a clear container, two text
 * views and a bar line view. inflate creates the tree and hands its root to bind. bind resolves
 * each child by id in a fixed order and builds the binding only when every lookup succeeds. A
 * missing view stops the process with an exception that names its resource, so a layout edit that
 * drops or renames an id fails as soon as the dialog is bound, not later when the field is used.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class DialogRemoveSessionMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout ctlSelect;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final RecyclerView recyclerMember;

  @NonNull
  public final RecyclerView recyclerSelectUser;

  @NonNull
  public final RelativeLayout rlEditClear;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvCurSelect;

  @NonNull
  public final View viewBarLine;

  /**
   * Only reachable from bind, so the non-null annotations on all eight views hold for every
   * instance.
   */
  private DialogRemoveSessionMemberBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout ctlSelect, @NonNull AppCompatEditText etSearch,
      @NonNull RecyclerView recyclerMember, @NonNull RecyclerView recyclerSelectUser,
      @NonNull RelativeLayout rlEditClear, @NonNull TextView tvCreate,
      @NonNull TextView tvCurSelect, @NonNull View viewBarLine) {
    this.rootView = rootView;
    this.ctlSelect = ctlSelect;
    this.etSearch = etSearch;
    this.recyclerMember = recyclerMember;
    this.recyclerSelectUser = recyclerSelectUser;
    this.rlEditClear = rlEditClear;
    this.tvCreate = tvCreate;
    this.tvCurSelect = tvCurSelect;
    this.viewBarLine = viewBarLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveSessionMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveSessionMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root; attaching
    // then happens separately, so bind always receives the LinearLayoutCompat and never the
    // parent.
    View root = inflater.inflate(R.layout.dialog_remove_session_member, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveSessionMemberBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it names the view that was not found.
    missingId: {
      // Lookups run in the order below, so when several views are missing, only the first in this
      // order is reported; for example, if et_search and tv_create are both gone, the message
      // names et_search.
      id = R.id.ctl_select;
      ConstraintLayout ctlSelect = ViewBindings.findChildViewById(rootView, id);
      if (ctlSelect == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.recycler_member;
      RecyclerView recyclerMember = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMember == null) {
        break missingId;
      }

      id = R.id.recycler_select_user;
      RecyclerView recyclerSelectUser = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSelectUser == null) {
        break missingId;
      }

      id = R.id.rl_edit_clear;
      RelativeLayout rlEditClear = ViewBindings.findChildViewById(rootView, id);
      if (rlEditClear == null) {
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

      id = R.id.view_bar_line;
      View viewBarLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBarLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat; a root of another type fails here with
      // ClassCastException even when all eight children were found.
      return new DialogRemoveSessionMemberBinding((LinearLayoutCompat) rootView, ctlSelect, etSearch,
          recyclerMember, recyclerSelectUser, rlEditClear, tvCreate, tvCurSelect, viewBarLine);
    }
    // Reached only through a break, and never on success, because the block returns on its last
    // line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
