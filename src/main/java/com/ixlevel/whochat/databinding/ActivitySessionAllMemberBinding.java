/*
 * Binds the activity_session_all_member layout, with a LinearLayoutCompat root, to a search field,
 * its clear area, a toolbar, a bar line and two separate RecyclerViews: one for all members and
 * one for search results. Both inflate overloads lead to bind. bind resolves the six children in
 * order, and the first one it cannot find raises a NullPointerException naming its id. The
 * instance then just holds those references.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.OcToolBar;

public final class ActivitySessionAllMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final RecyclerView recyclerAllMember;

  @NonNull
  public final RecyclerView recyclerSearchList;

  @NonNull
  public final RelativeLayout rlEditClear;

  @NonNull
  public final OcToolBar toolbar;

  @NonNull
  public final View viewBarLine;

  private ActivitySessionAllMemberBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatEditText etSearch, @NonNull RecyclerView recyclerAllMember,
      @NonNull RecyclerView recyclerSearchList, @NonNull RelativeLayout rlEditClear,
      @NonNull OcToolBar toolbar, @NonNull View viewBarLine) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.recyclerAllMember = recyclerAllMember;
    this.recyclerSearchList = recyclerSearchList;
    this.rlEditClear = rlEditClear;
    this.toolbar = toolbar;
    this.viewBarLine = viewBarLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionAllMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionAllMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only provides layout params, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_session_all_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionAllMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id before searching, so breaking out of the block leaves id naming
    // the first missing view. For example, if rl_edit_clear is absent, the three lookups before it
    // succeed and the exception names rl_edit_clear.
    missingId: {
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.recycler_all_member;
      RecyclerView recyclerAllMember = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAllMember == null) {
        break missingId;
      }

      // The search list has its own id, distinct from recycler_all_member, so the two lists are
      // separate views even though both are RecyclerViews.
      id = R.id.recycler_search_list;
      RecyclerView recyclerSearchList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearchList == null) {
        break missingId;
      }

      id = R.id.rl_edit_clear;
      RelativeLayout rlEditClear = ViewBindings.findChildViewById(rootView, id);
      if (rlEditClear == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OcToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_bar_line;
      // Typed as plain View, so any view class with this id is accepted.
      View viewBarLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBarLine == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ActivitySessionAllMemberBinding((LinearLayoutCompat) rootView, etSearch,
          recyclerAllMember, recyclerSearchList, rlEditClear, toolbar, viewBarLine);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
