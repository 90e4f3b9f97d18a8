/*
 * Binds the fragment_main layout, whose ConstraintLayout root also serves as the container field,
 * to a ViewPager2 and a TabLayout found inside it. inflate always funnels into bind, which returns
 * a complete binding or throws when either child is absent.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixlevel.whochat.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ViewPager2 homePager;

  @NonNull
  public final TabLayout homeTab;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ViewPager2 homePager,
      @NonNull TabLayout homeTab) {
    this.rootView = rootView;
    this.container = container;
    this.homePager = homePager;
    this.homeTab = homeTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps bind working on the layout root
    // rather than on parent, which attach true would return. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    final ConstraintLayout container = (ConstraintLayout) rootView;

    // container is rootView itself, cast before any lookup. A root that is not a ConstraintLayout
    // throws ClassCastException even if both children exist. getRoot and container then return the
    // same object.
    int id;
    missingId: {
      id = R.id.home_pager;
      ViewPager2 homePager = ViewBindings.findChildViewById(rootView, id);
      if (homePager == null) {
        break missingId;
      }

      id = R.id.home_tab;
      TabLayout homeTab = ViewBindings.findChildViewById(rootView, id);
      if (homeTab == null) {
        break missingId;
      }

      return new FragmentMainBinding((ConstraintLayout) rootView, container, homePager, homeTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
