/*
 * Holds direct references to a dashboard item's list and title views, built either by inflating
 * item_dashboard_used_apps or by binding a view inflated elsewhere. Both inflate overloads end in
 * bind. bind looks up each required child by id and throws a NullPointerException naming the first
 * absent id, so callers get either a complete binding or an exception.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemDashboardUsedAppsBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final RecyclerView recyclerview;

  public final TextView tvTitle;

  private ItemDashboardUsedAppsBinding(LinearLayoutCompat rootView, RecyclerView recyclerview,
      TextView tvTitle) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ItemDashboardUsedAppsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemDashboardUsedAppsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout parameters. It
    // also returns the layout's own root rather than the parent, and the root is what bind must
    // receive. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dashboard_used_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDashboardUsedAppsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemDashboardUsedAppsBinding((LinearLayoutCompat) rootView, recyclerview, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
