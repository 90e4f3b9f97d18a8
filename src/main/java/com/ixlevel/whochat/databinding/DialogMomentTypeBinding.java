/*
 * Binds the views of the dialog_moment_type layout, whose root is a ConstraintLayout, to typed
 * final fields. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up five child views by id and either returns a binding holding all of them or throws, naming the
 * first id it could not find. Callers keep the returned instance and reach the views through its
 * public fields and getRoot.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class DialogMomentTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPublishText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTypeImageBg;

  @NonNull
  public final View viewTypeTxtBg;

  @NonNull
  public final View viewTypeVideoBg;

  /**
   * Private, so every instance comes from bind, after all five lookups have returned non-null
   * views.
   */
  private DialogMomentTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPublishText, @NonNull TextView tvTitle, @NonNull View viewTypeImageBg,
      @NonNull View viewTypeTxtBg, @NonNull View viewTypeVideoBg) {
    this.rootView = rootView;
    this.tvPublishText = tvPublishText;
    this.tvTitle = tvTitle;
    this.viewTypeImageBg = viewTypeImageBg;
    this.viewTypeTxtBg = viewTypeTxtBg;
    this.viewTypeVideoBg = viewTypeVideoBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMomentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMomentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it, and attaching is
    // always false here: with true, LayoutInflater.inflate would return the parent instead of the
    // layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.dialog_moment_type, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMomentTypeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the id that
    // failed; if tv_title is absent, the block exits after two lookups with id equal to
    // R.id.tv_title.
    missingId: {
      id = R.id.tv_publish_text;
      TextView tvPublishText = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_type_image_bg;
      View viewTypeImageBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeImageBg == null) {
        break missingId;
      }

      id = R.id.view_type_txt_bg;
      View viewTypeTxtBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeTxtBg == null) {
        break missingId;
      }

      id = R.id.view_type_video_bg;
      View viewTypeVideoBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeVideoBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new DialogMomentTypeBinding((ConstraintLayout) rootView, tvPublishText, tvTitle,
          viewTypeImageBg, viewTypeTxtBg, viewTypeVideoBg);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
