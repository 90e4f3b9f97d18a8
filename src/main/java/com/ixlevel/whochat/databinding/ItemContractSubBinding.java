/*
 * Wraps the item_contract_sub layout in typed fields under a ConstraintLayout root: a nested
 * ConstraintLayout, the name TextView, a horizontal line view and upper and lower vertical line
 * views. inflate makes the tree, then bind resolves each child and either builds the binding or
 * throws, naming the first missing ID. It has the same view set and IDs as the
 * item_contract_pop_sub binding but inflates its own layout resource.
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

public final class ItemContractSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlLine;

  @NonNull
  public final TextView tvContractName;

  @NonNull
  public final View viewLineHorizontal;

  @NonNull
  public final View viewLineVerticalBottom;

  @NonNull
  public final View viewLineVerticalTop;

  private ItemContractSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlLine, @NonNull TextView tvContractName,
      @NonNull View viewLineHorizontal, @NonNull View viewLineVerticalBottom,
      @NonNull View viewLineVerticalTop) {
    this.rootView = rootView;
    this.ctlLine = ctlLine;
    this.tvContractName = tvContractName;
    this.viewLineHorizontal = viewLineHorizontal;
    this.viewLineVerticalBottom = viewLineVerticalBottom;
    this.viewLineVerticalTop = viewLineVerticalTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContractSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating without attaching keeps the parent's layout params on the root and leaves the add to
   * this method. A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static ItemContractSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contract_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ID order matters only for which absence is reported: with ctl_line present but
   * tv_contract_name missing, the block exits with id equal to R.id.tv_contract_name. Because the
   * constructor is private, this is the only way to get a binding.
   */
  @NonNull
  public static ItemContractSubBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ctl_line;
      ConstraintLayout ctlLine = ViewBindings.findChildViewById(rootView, id);
      if (ctlLine == null) {
        break missingId;
      }

      id = R.id.tv_contract_name;
      TextView tvContractName = ViewBindings.findChildViewById(rootView, id);
      if (tvContractName == null) {
        break missingId;
      }

      id = R.id.view_line_horizontal;
      View viewLineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewLineHorizontal == null) {
        break missingId;
      }

      id = R.id.view_line_vertical_bottom;
      View viewLineVerticalBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineVerticalBottom == null) {
        break missingId;
      }

      id = R.id.view_line_vertical_top;
      View viewLineVerticalTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineVerticalTop == null) {
        break missingId;
      }

      return new ItemContractSubBinding((ConstraintLayout) rootView, ctlLine, tvContractName,
          viewLineHorizontal, viewLineVerticalBottom, viewLineVerticalTop);
    }
    // getResourceName yields the package-qualified name, so the message shows the ID's name rather
    // than its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
