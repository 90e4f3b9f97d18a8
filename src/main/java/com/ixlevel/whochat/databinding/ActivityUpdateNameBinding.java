/*
 * Binds the activity_update_name layout, which has a LinearLayoutCompat root, to seven typed view
 * fields. Six of them come from id lookups under the root. mainContent is the root itself, so that
 * field and getRoot return the same object. inflate creates the tree and calls bind, which throws
 * naming the first id in lookup order that has no match.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ActivityUpdateNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds the same view as rootView, not a child. bind assigns it by casting the root, with no id
   * lookup.
   */
  @NonNull
  public final LinearLayoutCompat mainContent;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBarLine;

  private ActivityUpdateNameBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText etName, @NonNull ImageView ivBack,
      @NonNull LinearLayoutCompat mainContent, @NonNull TextView tvNum, @NonNull TextView tvSave,
      @NonNull TextView tvTitle, @NonNull View viewBarLine) {
    this.rootView = rootView;
    this.etName = etName;
    this.ivBack = ivBack;
    this.mainContent = mainContent;
    this.tvNum = tvNum;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.viewBarLine = viewBarLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // No lookup and no id assignment happen here, so this step can never break out of the block.
      // A root that is not a LinearLayoutCompat throws a ClassCastException at this cast, before
      // tv_num is checked.
      LinearLayoutCompat mainContent = (LinearLayoutCompat) rootView;

      // Example: with et_name and iv_back found but tv_num absent, id becomes R.id.tv_num, the
      // lookup yields null, and the error names tv_num.
      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bar_line;
      View viewBarLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBarLine == null) {
        break missingId;
      }

      // The root is cast again here and passed both as rootView and as mainContent.
      return new ActivityUpdateNameBinding((LinearLayoutCompat) rootView, etName, ivBack,
          mainContent, tvNum, tvSave, tvTitle, viewBarLine);
    }
    // id holds the last value set before the break, which is always the failing lookup, because
    // the mainContent step leaves it unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
