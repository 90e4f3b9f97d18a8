/*
 * Binds the item_ai_assistant layout's views to typed fields. inflate creates the layout view and
 * passes it to bind, which checks four required children in order: ai_selector, iv_ai, tv_ai_des
 * and tv_ai_name. It throws a NullPointerException naming the first one missing. The root must be
 * a ConstraintLayout and is shared by rootView and ctlRoot.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ixlevel.whochat.R;

public final class ItemAiAssistantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aiSelector;

  @NonNull
  public final ConstraintLayout ctlRoot;

  @NonNull
  public final ShapeableImageView ivAi;

  @NonNull
  public final TextView tvAiDes;

  @NonNull
  public final TextView tvAiName;

  private ItemAiAssistantBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aiSelector, @NonNull ConstraintLayout ctlRoot,
      @NonNull ShapeableImageView ivAi, @NonNull TextView tvAiDes, @NonNull TextView tvAiName) {
    this.rootView = rootView;
    this.aiSelector = aiSelector;
    this.ctlRoot = ctlRoot;
    this.ivAi = ivAi;
    this.tvAiDes = tvAiDes;
    this.tvAiName = tvAiName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned View is the layout root and not the parent; the
    // optional parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_ai_assistant, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiAssistantBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ai_selector;
      TextView aiSelector = ViewBindings.findChildViewById(rootView, id);
      if (aiSelector == null) {
        break missingId;
      }

      // The cast is taken after ai_selector is found. A root of another type throws
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout ctlRoot = (ConstraintLayout) rootView;

      id = R.id.iv_ai;
      ShapeableImageView ivAi = ViewBindings.findChildViewById(rootView, id);
      if (ivAi == null) {
        break missingId;
      }

      id = R.id.tv_ai_des;
      TextView tvAiDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAiDes == null) {
        break missingId;
      }

      id = R.id.tv_ai_name;
      TextView tvAiName = ViewBindings.findChildViewById(rootView, id);
      if (tvAiName == null) {
        break missingId;
      }

      // Reached only when ai_selector, iv_ai, tv_ai_des and tv_ai_name were all found.
      return new ItemAiAssistantBinding((ConstraintLayout) rootView, aiSelector, ctlRoot, ivAi,
          tvAiDes, tvAiName);
    }
    // id still holds the id of the failed lookup, because the break leaves the block before id is
    // reassigned. For example, it is R.id.iv_ai when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
