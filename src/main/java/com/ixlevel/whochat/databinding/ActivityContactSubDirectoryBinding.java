/*
 * Binds the activity_contact_sub_directory layout with view binding: a LinearLayoutCompat root
 * holding a search field, a toolbar, two RecyclerViews and a divider view. inflate creates the
 * view tree and passes it to bind. bind finds each child by id in order and returns the binding
 * only when all five are present. A missing child ends in a NullPointerException that names the
 * resource, so this class and the layout must share the same ids.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.OcToolBar;

public final class ActivityContactSubDirectoryBinding implements ViewBinding {
  /**
   * The root is not looked up; bind takes the supplied view and casts it to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final OcToolBar layoutToolbar;

  @NonNull
  public final RecyclerView recyclerDirectoryNavigation;

  @NonNull
  public final RecyclerView recyclerFolderOrMember;

  @NonNull
  public final View viewBarLine;

  private ActivityContactSubDirectoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatEditText etSearch, @NonNull OcToolBar layoutToolbar,
      @NonNull RecyclerView recyclerDirectoryNavigation, @NonNull RecyclerView recyclerFolderOrMember,
      @NonNull View viewBarLine) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.layoutToolbar = layoutToolbar;
    this.recyclerDirectoryNavigation = recyclerDirectoryNavigation;
    this.recyclerFolderOrMember = recyclerFolderOrMember;
    this.viewBarLine = viewBarLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactSubDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactSubDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; when attachToParent is true, the view is
    // added explicitly, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_contact_sub_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactSubDirectoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block
    // with its id and ends in the exception below.
    int id;
    missingId: {
      // Set before the lookup so that a break leaves id naming the child that was not found, for
      // example R.id.recycler_folder_or_member if only that list is missing.
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      OcToolBar layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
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

      id = R.id.view_bar_line;
      View viewBarLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBarLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a LinearLayoutCompat, even
      // when every child was found.
      return new ActivityContactSubDirectoryBinding((LinearLayoutCompat) rootView, etSearch,
          layoutToolbar, recyclerDirectoryNavigation, recyclerFolderOrMember, viewBarLine);
    }
    // Resolves the numeric id to its resource name for the message; reached only through a break
    // from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
