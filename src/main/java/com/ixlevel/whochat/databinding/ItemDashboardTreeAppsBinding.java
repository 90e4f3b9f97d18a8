/*
 * Binds item_dashboard_tree_apps: a LinearLayoutCompat root holding a title, a category image, a
 * nested LinearLayoutCompat, a TabLayout, a ViewPager2 and a RecyclerView. inflate builds the tree
 * and bind resolves all six children. Every field is therefore non-null once construction
 * succeeds, and both pagerApps and recyclerApps are present in each binding.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixlevel.whochat.R;

public final class ItemDashboardTreeAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivCategoryMore;

  /**
   * A LinearLayoutCompat found as a child by ID, separate from the root even though both have that
   * type.
   */
  @NonNull
  public final LinearLayoutCompat llSticky;

  @NonNull
  public final ViewPager2 pagerApps;

  /**
   * Looked up by R.id.recycler_apps, the same ID name the service-apps binding uses for a
   * ViewPager2. Here the view must be a RecyclerView, or bind fails its cast.
   */
  @NonNull
  public final RecyclerView recyclerApps;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvTitle;

  private ItemDashboardTreeAppsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivCategoryMore, @NonNull LinearLayoutCompat llSticky,
      @NonNull ViewPager2 pagerApps, @NonNull RecyclerView recyclerApps, @NonNull TabLayout tab,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCategoryMore = ivCategoryMore;
    this.llSticky = llSticky;
    this.pagerApps = pagerApps;
    this.recyclerApps = recyclerApps;
    this.tab = tab;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardTreeAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null for addView. Otherwise the parent, if
   * any, only supplies layout params and the root comes back detached.
   */
  @NonNull
  public static ItemDashboardTreeAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_tree_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups in field-name order; a break at any one skips the rest. With iv_category_more
   * missing, the message names it even if later IDs are also absent.
   */
  @NonNull
  public static ItemDashboardTreeAppsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_category_more;
      ImageView ivCategoryMore = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryMore == null) {
        break missingId;
      }

      id = R.id.ll_sticky;
      LinearLayoutCompat llSticky = ViewBindings.findChildViewById(rootView, id);
      if (llSticky == null) {
        break missingId;
      }

      id = R.id.pager_apps;
      ViewPager2 pagerApps = ViewBindings.findChildViewById(rootView, id);
      if (pagerApps == null) {
        break missingId;
      }

      id = R.id.recycler_apps;
      RecyclerView recyclerApps = ViewBindings.findChildViewById(rootView, id);
      if (recyclerApps == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemDashboardTreeAppsBinding((LinearLayoutCompat) rootView, ivCategoryMore,
          llSticky, pagerApps, recyclerApps, tab, tvTitle);
    }
    // Resolves the stored ID to its resource name so the exception text identifies the missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
