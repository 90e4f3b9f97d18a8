/*
 * Binds layout_oceg_action_bar: a ConstraintLayout root with two Guidelines, a FrameLayout, an
 * ImageView, three TextViews and a plain View, all resolved by ID in bind. The inflate overloads
 * inflate without attaching, optionally add the root to the given parent, and then call bind.
 * ocegToolbar, unlike the other fields, is not searched for. It is the root view itself, so it and
 * getRoot refer to the same object.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class LayoutOcegActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBarFunc;

  /**
   * Guidelines sit in the ConstraintLayout as ordinary child views, so they are required and
   * looked up like the rest.
   */
  @NonNull
  public final Guideline guideBegin;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final ImageView ivNavigation;

  /**
   * Holds the same instance as rootView, set in bind from the root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout ocegToolbar;

  @NonNull
  public final TextView tvBarSubTitle;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final TextView tvNavigationTitle;

  @NonNull
  public final View viewBarLine;

  private LayoutOcegActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBarFunc, @NonNull Guideline guideBegin, @NonNull Guideline guideEnd,
      @NonNull ImageView ivNavigation, @NonNull ConstraintLayout ocegToolbar,
      @NonNull TextView tvBarSubTitle, @NonNull TextView tvBarTitle,
      @NonNull TextView tvNavigationTitle, @NonNull View viewBarLine) {
    this.rootView = rootView;
    this.flBarFunc = flBarFunc;
    this.guideBegin = guideBegin;
    this.guideEnd = guideEnd;
    this.ivNavigation = ivNavigation;
    this.ocegToolbar = ocegToolbar;
    this.tvBarSubTitle = tvBarSubTitle;
    this.tvBarTitle = tvBarTitle;
    this.tvNavigationTitle = tvNavigationTitle;
    this.viewBarLine = viewBarLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOcegActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOcegActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes layout params; attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_oceg_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOcegActionBarBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so a break leaves it naming the first child that could
    // not be found.
    missingId: {
      id = R.id.fl_bar_func;
      FrameLayout flBarFunc = ViewBindings.findChildViewById(rootView, id);
      if (flBarFunc == null) {
        break missingId;
      }

      id = R.id.guide_begin;
      Guideline guideBegin = ViewBindings.findChildViewById(rootView, id);
      if (guideBegin == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.iv_navigation;
      ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      // findChildViewById searches only descendants, so the root cannot be found by its own ID. It
      // is taken directly instead, and id is not updated because this step can fail only by
      // ClassCastException.
      ConstraintLayout ocegToolbar = (ConstraintLayout) rootView;

      id = R.id.tv_bar_sub_title;
      TextView tvBarSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_bar_title;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_navigation_title;
      TextView tvNavigationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationTitle == null) {
        break missingId;
      }

      id = R.id.view_bar_line;
      View viewBarLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBarLine == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; both casts yield the same
      // ConstraintLayout.
      return new LayoutOcegActionBarBinding((ConstraintLayout) rootView, flBarFunc, guideBegin,
          guideEnd, ivNavigation, ocegToolbar, tvBarSubTitle, tvBarTitle, tvNavigationTitle,
          viewBarLine);
    }
    // If tv_bar_title is the first view not found, id was last set to R.id.tv_bar_title and the
    // message ends with id/tv_bar_title. An earlier missing view such as guide_end would be
    // reported instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
