/*
 * Gives typed access to the fragment_contacts_root_pop views under a LinearLayoutCompat root.
 * These are a search field with a clear area, a search row, four RecyclerViews, a
 * NestedScrollView, an internal row with its arrow, and an included member-count layout wrapped in
 * its own binding. inflate always inflates detached, adds the root to the parent when asked, then
 * calls bind. bind resolves eleven required children by ID in a fixed order and quits at the first
 * absent one, reporting it by resource name. A binding is constructed only after every lookup has
 * returned a view.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

/**
 * Callers get instances only through bind or inflate, since the constructor is private.
 */
public final class FragmentContactsRootPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ImageView ivInternalArrow;

  /**
   * The binding of the included member-count layout, not a view, so its child views are reached
   * through this object.
   */
  @NonNull
  public final LayoutContactNemberCountBinding layoutMemberCount;

  @NonNull
  public final LinearLayoutCompat llInternal;

  @NonNull
  public final LinearLayoutCompat llSearch;

  @NonNull
  public final RecyclerView recyclerExternal;

  @NonNull
  public final RecyclerView recyclerInternal;

  @NonNull
  public final RecyclerView recyclerSearch;

  @NonNull
  public final RecyclerView recyclerWorkingCircle;

  @NonNull
  public final RelativeLayout rlEditClear;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Takes views that bind has already null-checked, storing each in a final field.
   */
  private FragmentContactsRootPopBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatEditText etSearch, @NonNull ImageView ivInternalArrow,
      @NonNull LayoutContactNemberCountBinding layoutMemberCount,
      @NonNull LinearLayoutCompat llInternal, @NonNull LinearLayoutCompat llSearch,
      @NonNull RecyclerView recyclerExternal, @NonNull RecyclerView recyclerInternal,
      @NonNull RecyclerView recyclerSearch, @NonNull RecyclerView recyclerWorkingCircle,
      @NonNull RelativeLayout rlEditClear, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivInternalArrow = ivInternalArrow;
    this.layoutMemberCount = layoutMemberCount;
    this.llInternal = llInternal;
    this.llSearch = llSearch;
    this.recyclerExternal = recyclerExternal;
    this.recyclerInternal = recyclerInternal;
    this.recyclerSearch = recyclerSearch;
    this.recyclerWorkingCircle = recyclerWorkingCircle;
    this.rlEditClear = rlEditClear;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsRootPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsRootPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. The explicit
    // addView below then attaches when asked, and throws NullPointerException if attachToParent is
    // true but parent is null.
    View root = inflater.inflate(R.layout.fragment_contacts_root_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsRootPopBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being resolved so the error path after the block can name it.
    int id;
    // A break jumps past the return to the error path. Because lookups run in this order, with
    // rl_edit_clear and scrollView both missing, id still holds rl_edit_clear and that name is
    // reported.
    missingId: {
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_internal_arrow;
      ImageView ivInternalArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivInternalArrow == null) {
        break missingId;
      }

      id = R.id.layout_member_count;
      View layoutMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemberCount == null) {
        break missingId;
      }
      // Bound right after its view is found, so a failure in a later lookup still discards this
      // nested binding along with everything else.
      LayoutContactNemberCountBinding binding_layoutMemberCount = LayoutContactNemberCountBinding.bind(layoutMemberCount);

      id = R.id.ll_internal;
      LinearLayoutCompat llInternal = ViewBindings.findChildViewById(rootView, id);
      if (llInternal == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.recycler_external;
      RecyclerView recyclerExternal = ViewBindings.findChildViewById(rootView, id);
      if (recyclerExternal == null) {
        break missingId;
      }

      id = R.id.recycler_internal;
      RecyclerView recyclerInternal = ViewBindings.findChildViewById(rootView, id);
      if (recyclerInternal == null) {
        break missingId;
      }

      id = R.id.recycler_search;
      RecyclerView recyclerSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearch == null) {
        break missingId;
      }

      id = R.id.recycler_working_circle;
      RecyclerView recyclerWorkingCircle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerWorkingCircle == null) {
        break missingId;
      }

      id = R.id.rl_edit_clear;
      RelativeLayout rlEditClear = ViewBindings.findChildViewById(rootView, id);
      if (rlEditClear == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned views. The root cast throws
      // ClassCastException for a root that is not a LinearLayoutCompat.
      return new FragmentContactsRootPopBinding((LinearLayoutCompat) rootView, etSearch,
          ivInternalArrow, binding_layoutMemberCount, llInternal, llSearch, recyclerExternal,
          recyclerInternal, recyclerSearch, recyclerWorkingCircle, rlEditClear, scrollView);
    }
    // getResourceName gives a name like "com.ixlevel.whochat:id/scrollView", so the exception
    // identifies which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Runs only after a break, because the block returns on the success path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
