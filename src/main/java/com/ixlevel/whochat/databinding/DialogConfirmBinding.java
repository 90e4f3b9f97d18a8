/*
 * Wraps the dialog_confirm layout with typed references to a title and description text, confirm
 * and cancel buttons, a container, an inner linear layout and two plain View children. inflate
 * creates the tree and hands its root to bind. bind resolves eight IDs in a fixed order and stops
 * at the first one it cannot find, throwing with that ID's resource name. The constructor runs
 * only when all eight resolve, so every public field holds a non-null view for the life of the
 * binding.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final View viewCenterButton;

  @NonNull
  public final View viewLineTopButton;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is set to null.
   */
  private DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout container,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvDescription,
      @NonNull TextView tvDialogTitle, @NonNull View viewCenterButton,
      @NonNull View viewLineTopButton) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.container = container;
    this.linearLayout = linearLayout;
    this.tvDescription = tvDescription;
    this.tvDialogTitle = tvDialogTitle;
    this.viewCenterButton = viewCenterButton;
    this.viewLineTopButton = viewLineTopButton;
  }

  /**
   * Returns the view bind received as its argument, which is the layout's outer LinearLayout and
   * not the container or linearLayout field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and without attaching; the root gets no LayoutParams until
   * the caller adds it to a parent.
   */
  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind needs;
    // attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this order, so if both btnCancel and container are absent, the message
      // names btnCancel.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // viewCenterButton and viewLineTopButton are typed as plain View, so any widget class in the
      // layout satisfies these two lookups.
      id = R.id.viewCenterButton;
      View viewCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterButton == null) {
        break missingId;
      }

      id = R.id.viewLineTopButton;
      View viewLineTopButton = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTopButton == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so the layout's root element must be a LinearLayout or a
      // subclass, or this throws ClassCastException.
      return new DialogConfirmBinding((LinearLayout) rootView, btnCancel, btnConfirm, container,
          linearLayout, tvDescription, tvDialogTitle, viewCenterButton, viewLineTopButton);
    }
    // Resolves the integer ID of the missing view to its name, for example "…:id/tvDialogTitle",
    // so the message points at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
