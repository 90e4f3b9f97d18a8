/*
 * Binds item_dashboard_service_apps: a LinearLayoutCompat root containing a title TextView, a
 * TabLayout and a ViewPager2 held in the recyclerApps field. inflate builds the tree, and bind
 * finds the three children and builds the binding. If a child is absent, bind throws with the
 * resource name of the first one it cannot find.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixlevel.whochat.R;

public final class ItemDashboardServiceAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as a ViewPager2. bind casts the view found under R.id.recycler_apps to that type, so the
   * layout must declare a ViewPager2 there.
   */
  @NonNull
  public final ViewPager2 recyclerApps;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvTitle;

  private ItemDashboardServiceAppsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewPager2 recyclerApps, @NonNull TabLayout tab, @NonNull TextView tvTitle) {
    this.rootView = rootView;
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
  public static ItemDashboardServiceAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent for addView; otherwise the root is returned
   * detached.
   */
  @NonNull
  public static ItemDashboardServiceAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_service_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is recycler_apps, tab, tv_title. If the tab is missing, the message names R.id.tab and
   * tv_title is never looked up.
   */
  @NonNull
  public static ItemDashboardServiceAppsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recycler_apps;
      ViewPager2 recyclerApps = ViewBindings.findChildViewById(rootView, id);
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

      return new ItemDashboardServiceAppsBinding((LinearLayoutCompat) rootView, recyclerApps, tab,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
