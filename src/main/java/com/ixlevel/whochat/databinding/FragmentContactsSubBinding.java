/*
 * Binds the views of the fragment_contacts_sub layout to typed fields, so callers can reach the
 * search box, its clear control, the three recycler lists, the toolbar and the divider line
 * without repeated lookups. Both inflate overloads inflate the layout and hand the root to bind.
 * bind looks up each required child by id in a fixed order and builds the instance only when all
 * eight are found. The fields are final and set once in the private constructor, so an instance
 * holds a full set of non-null views.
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

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class FragmentContactsSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final LinearLayoutCompat llSearch;

  @NonNull
  public final RecyclerView recyclerDirectoryNavigation;

  @NonNull
  public final RecyclerView recyclerFolderOrMember;

  @NonNull
  public final RecyclerView recyclerSearchList;

  @NonNull
  public final RelativeLayout rlEditClear;

  @NonNull
  public final OcToolBar toolbar;

  @NonNull
  public final View viewBarLine;

  private FragmentContactsSubBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatEditText etSearch, @NonNull LinearLayoutCompat llSearch,
      @NonNull RecyclerView recyclerDirectoryNavigation,
      @NonNull RecyclerView recyclerFolderOrMember, @NonNull RecyclerView recyclerSearchList,
      @NonNull RelativeLayout rlEditClear, @NonNull OcToolBar toolbar, @NonNull View viewBarLine) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llSearch = llSearch;
    this.recyclerDirectoryNavigation = recyclerDirectoryNavigation;
    this.recyclerFolderOrMember = recyclerFolderOrMember;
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
  public static FragmentContactsSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false for attaching and adds the view afterwards, while a given parent is
    // still used to build layout parameters. When attachToParent is true the parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_contacts_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsSubBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // naming the first view that was not found. For example, if et_search exists but ll_search
    // does not, the exception reports ll_search.
    missingId: {
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.recycler_directory_navigation;
      RecyclerView recyclerDirectoryNavigation = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDirectoryNavigation == null) {
        break missingId;
      }

      id = R.id.recycler_folder_or_member;
      RecyclerView recyclerFolderOrMember = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFolderOrMember == null) {
        break missingId;
      }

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
      View viewBarLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBarLine == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayoutCompat, so binding a view of any other type throws
      // ClassCastException even when all children are present.
      return new FragmentContactsSubBinding((LinearLayoutCompat) rootView, etSearch, llSearch,
          recyclerDirectoryNavigation, recyclerFolderOrMember, recyclerSearchList, rlEditClear,
          toolbar, viewBarLine);
    }
    // Reached only by a break; the numeric id is turned into its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
