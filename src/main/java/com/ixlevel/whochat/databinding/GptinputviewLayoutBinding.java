/*
 * Collects the views of the gptinputview_layout layout: a LinearLayout root that is also exposed
 * as inputLayout, plus eight children including a ConstraintLayout, an EditText, a ProgressBar and
 * several ImageViews. inflate produces the tree and hands it to bind. bind resolves the children
 * by id in a fixed order, casts the root partway through, and either returns a complete binding or
 * throws for the first missing id. Only bind calls the private constructor, so no public field is
 * null on a constructed instance.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class GptinputviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by R.id.container, not the root. Here the root is the inputLayout field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final FrameLayout imgContainer;

  @NonNull
  public final EditText inputBox;

  /**
   * Same object as rootView and getRoot, because bind assigns it from the root without a lookup.
   */
  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ImageView pic;

  private GptinputviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView imgClose,
      @NonNull FrameLayout imgContainer, @NonNull EditText inputBox,
      @NonNull LinearLayout inputLayout, @NonNull ProgressBar loading, @NonNull ImageView mic,
      @NonNull ImageView photo, @NonNull ImageView pic) {
    this.rootView = rootView;
    this.container = container;
    this.imgClose = imgClose;
    this.imgContainer = imgContainer;
    this.inputBox = inputBox;
    this.inputLayout = inputLayout;
    this.loading = loading;
    this.mic = mic;
    this.photo = photo;
    this.pic = pic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GptinputviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GptinputviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the LinearLayout root, not parent, reaches bind. parent serves
    // only for LayoutParams until addView attaches the root, and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.gptinputview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GptinputviewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_container;
      FrameLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.input_box;
      EditText inputBox = ViewBindings.findChildViewById(rootView, id);
      if (inputBox == null) {
        break missingId;
      }

      // Taken from the root instead of looked up. A root that is not a LinearLayout throws
      // ClassCastException here, after the four lookups above but before loading, mic, photo and
      // pic are checked.
      LinearLayout inputLayout = (LinearLayout) rootView;

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mic;
      ImageView mic = ViewBindings.findChildViewById(rootView, id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field. The earlier inputLayout cast already
      // guarantees this one succeeds.
      return new GptinputviewLayoutBinding((LinearLayout) rootView, container, imgClose,
          imgContainer, inputBox, inputLayout, loading, mic, photo, pic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
