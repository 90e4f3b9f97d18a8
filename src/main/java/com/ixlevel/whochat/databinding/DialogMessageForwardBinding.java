/*
 * Wraps the dialog_message_forward layout with typed references to a search field, a clear
 * control, two RecyclerViews for search results and selected users, a selection area, two text
 * views and a plain View. inflate builds the layout and hands its root to bind. bind resolves the
 * eight child IDs in order and builds the binding only when all of them are found. Otherwise it
 * throws a NullPointerException carrying the resource name of the first missing ID. Every public
 * field is therefore non-null once a binding exists.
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

public final class DialogMessageForwardBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout ctlSelect;

  /**
   * Found by et_search as an AppCompatEditText, so declaring a plain EditText under that ID in the
   * layout would make bind fail with a ClassCastException.
   */
  @NonNull
  public final AppCompatEditText etSearch;

  /**
   * recyclerSearch and recyclerSelectUser are separate lists under different IDs; the binding
   * holds only the references, so adapters are set elsewhere.
   */
  @NonNull
  public final RecyclerView recyclerSearch;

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
   * Private so that instances come only from bind, which passes views it has already checked for
   * null.
   */
  private DialogMessageForwardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout ctlSelect, @NonNull AppCompatEditText etSearch,
      @NonNull RecyclerView recyclerSearch, @NonNull RecyclerView recyclerSelectUser,
      @NonNull RelativeLayout rlEditClear, @NonNull TextView tvCreate,
      @NonNull TextView tvCurSelect, @NonNull View viewBarLine) {
    this.rootView = rootView;
    this.ctlSelect = ctlSelect;
    this.etSearch = etSearch;
    this.recyclerSearch = recyclerSearch;
    this.recyclerSelectUser = recyclerSelectUser;
    this.rlEditClear = rlEditClear;
    this.tvCreate = tvCreate;
    this.tvCurSelect = tvCurSelect;
    this.viewBarLine = viewBarLine;
  }

  /**
   * Returns the outer LinearLayoutCompat that bind was given, which is the whole dialog content.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no LayoutParams are set on the root until a caller adds it to a
   * container.
   */
  @NonNull
  public static DialogMessageForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind must search
    // and cast; with true it would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_message_forward, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageForwardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The order here decides which ID is reported: if et_search and tv_create are both absent,
      // the message names et_search.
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

      id = R.id.recycler_search;
      RecyclerView recyclerSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearch == null) {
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

      // view_bar_line is fetched as a plain View, so any widget type under this ID passes the
      // lookup.
      id = R.id.view_bar_line;
      View viewBarLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBarLine == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayoutCompat or a subclass; any
      // other root throws ClassCastException.
      return new DialogMessageForwardBinding((LinearLayoutCompat) rootView, ctlSelect, etSearch,
          recyclerSearch, recyclerSelectUser, rlEditClear, tvCreate, tvCurSelect, viewBarLine);
    }
    // Resolves the integer ID of the failed lookup to a name such as "…:id/tv_cur_select" so the
    // exception message shows which layout entry to fix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
