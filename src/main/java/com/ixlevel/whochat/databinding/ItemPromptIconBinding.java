/*
 * Gives typed access to the item_prompt_icon layout: each inflate overload builds the view tree
 * from that layout and passes its root to bind, which looks up the one required ImageView and
 * wraps it with the LinearLayout root. Callers then reach the icon through promptIcon and the
 * whole row through getRoot.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemPromptIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView promptIcon;

  /**
   * Private, so instances come only from bind, which checks the view first.
   */
  private ItemPromptIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView promptIcon) {
    this.rootView = rootView;
    this.promptIcon = promptIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromptIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromptIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of the parent, which
    // is what bind needs. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_prompt_icon, parent, false);
    // When attachToParent is true the parent must not be null; the one-argument overload always
    // passes null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromptIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.prompt_icon;
      ImageView promptIcon = ViewBindings.findChildViewById(rootView, id);
      // A null result leaves the labelled block at once, so no binding is ever built around an
      // absent view.
      if (promptIcon == null) {
        break missingId;
      }

      // The root must really be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ItemPromptIconBinding((LinearLayout) rootView, promptIcon);
    }
    // Reached only through a break, so id still holds the lookup that failed, here prompt_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
