/*
 * Gives typed access to the layout_ai_assistant_float layout: inflate builds its tree and passes
 * the root to bind, which looks up the ShapeableImageView by iv_assistant and wraps it with the
 * LinearLayoutCompat root. Callers reach the image through ivAssistant and the container through
 * getRoot.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixlevel.whochat.R;

public final class LayoutAiAssistantFloatBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ShapeableImageView ivAssistant;

  /**
   * Private, so instances exist only after bind has found the image.
   */
  private LayoutAiAssistantFloatBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ShapeableImageView ivAssistant) {
    this.rootView = rootView;
    this.ivAssistant = ivAssistant;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiAssistantFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiAssistantFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root, not the parent; the parent only lends layout params.
    View root = inflater.inflate(R.layout.layout_ai_assistant_float, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiAssistantFloatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_assistant;
      ShapeableImageView ivAssistant = ViewBindings.findChildViewById(rootView, id);
      // A missing iv_assistant breaks out to the exception instead of yielding a half-built
      // binding.
      if (ivAssistant == null) {
        break missingId;
      }

      // The top of the layout must be a LinearLayoutCompat or this cast throws ClassCastException.
      return new LayoutAiAssistantFloatBinding((LinearLayoutCompat) rootView, ivAssistant);
    }
    // id still holds iv_assistant, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
