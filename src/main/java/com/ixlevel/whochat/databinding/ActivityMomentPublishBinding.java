/*
 * Binds the activity_moment_publish layout, with a LinearLayoutCompat root, to seven required
 * children: input field, back image, image list, number label, publish and title labels, and a bar
 * line view. Callers either inflate through one of the two inflate overloads, which end in bind,
 * or pass an existing root to bind. bind resolves each child once in a fixed order, and the first
 * missing id aborts with a NullPointerException naming it. Once built, the binding only hands out
 * the stored references.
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

import com.google.android.material.textfield.TextInputEditText;
import com.ixlevel.whochat.R;

public final class ActivityMomentPublishBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextInputEditText etInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerImages;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBarLine;

  private ActivityMomentPublishBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText etInput, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerImages, @NonNull TextView tvNum, @NonNull TextView tvPublish,
      @NonNull TextView tvTitle, @NonNull View viewBarLine) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.recyclerImages = recyclerImages;
    this.tvNum = tvNum;
    this.tvPublish = tvPublish;
    this.tvTitle = tvTitle;
    this.viewBarLine = viewBarLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMomentPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back with no parent and no parent layout params; callers that need params
    // should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMomentPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and parent is used only for layout params. With
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_moment_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMomentPublishBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The seven lookups run in declaration order inside this block. The first one that returns
    // null breaks out with id set to that view's id; for example, a layout lacking only tv_title
    // fails after four successful lookups with id equal to R.id.tv_title.
    missingId: {
      id = R.id.et_input;
      TextInputEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_images;
      RecyclerView recyclerImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerImages == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bar_line;
      // The target type is plain View, so any view class carrying view_bar_line passes; only its
      // absence fails.
      View viewBarLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBarLine == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ActivityMomentPublishBinding((LinearLayoutCompat) rootView, etInput, ivBack,
          recyclerImages, tvNum, tvPublish, tvTitle, viewBarLine);
    }
    // Converts the failed id into its resource name so the exception message identifies the layout
    // entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
