/*
 * Gives typed access to the dialog_base_window layout. inflate builds the view tree and passes its
 * root to bind. bind looks up the inner container and the toolbar under that root, and the private
 * constructor stores them so callers reach both children and the root without repeated lookups. If
 * either view is absent, bind throws a NullPointerException naming the missing ID, so a layout
 * edit that drops or renames one fails here and not at first use.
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

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.OcToolBar;

public final class DialogBaseWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Found by fl_inner_container and assigned as a LinearLayoutCompat, so the layout must declare
   * that class or a subclass under this ID.
   */
  @NonNull
  public final LinearLayoutCompat flInnerContainer;

  @NonNull
  public final OcToolBar toolbar;

  private DialogBaseWindowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat flInnerContainer, @NonNull OcToolBar toolbar) {
    this.rootView = rootView;
    this.flInnerContainer = flInnerContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; with true the
    // inflater would return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_base_window, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_inner_container;
      LinearLayoutCompat flInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flInnerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OcToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayoutCompat; any other root type
      // makes bind throw ClassCastException.
      return new DialogBaseWindowBinding((LinearLayoutCompat) rootView, flInnerContainer, toolbar);
    }
    // Turns the numeric ID left by the failed lookup into a readable name such as "…:id/toolbar"
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
