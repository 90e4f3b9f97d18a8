/*
 * Exposes the views of the fragment_mine layout as sixteen public final references, one of which,
 * mainContent, is the NestedScrollView root itself. inflate inflates that layout and hands the
 * root to bind. bind checks fifteen child ids in turn and casts the root. It returns a binding
 * only when every view is present, and otherwise throws NullPointerException carrying the resource
 * name of the first missing id. Callers can rely on every field being non-null once an instance
 * exists.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.widget.view.AvatarView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * rootView and mainContent point to the same NestedScrollView, since bind derives both from the
   * view it is given.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout ctlUser;

  @NonNull
  public final AvatarView ivHead;

  @NonNull
  public final AppCompatImageView ivScan;

  @NonNull
  public final AppCompatImageView ivScanMore;

  @NonNull
  public final LinearLayoutCompat llHelp;

  @NonNull
  public final LinearLayoutCompat llLineStatus;

  @NonNull
  public final LinearLayoutCompat llMyCard;

  @NonNull
  public final LinearLayoutCompat llNotify;

  @NonNull
  public final LinearLayoutCompat llSet;

  @NonNull
  public final NestedScrollView mainContent;

  @NonNull
  public final TextView statusDescription;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout statusPanel;

  @NonNull
  public final AppCompatTextView tvIdentify;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final View viewLine;

  /**
   * Private. bind is the only caller, after all fifteen lookups have passed, so the constructor
   * does no checks of its own.
   */
  private FragmentMineBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout ctlUser, @NonNull AvatarView ivHead,
      @NonNull AppCompatImageView ivScan, @NonNull AppCompatImageView ivScanMore,
      @NonNull LinearLayoutCompat llHelp, @NonNull LinearLayoutCompat llLineStatus,
      @NonNull LinearLayoutCompat llMyCard, @NonNull LinearLayoutCompat llNotify,
      @NonNull LinearLayoutCompat llSet, @NonNull NestedScrollView mainContent,
      @NonNull TextView statusDescription, @NonNull ImageView statusIcon,
      @NonNull LinearLayout statusPanel, @NonNull AppCompatTextView tvIdentify,
      @NonNull AppCompatTextView tvName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ctlUser = ctlUser;
    this.ivHead = ivHead;
    this.ivScan = ivScan;
    this.ivScanMore = ivScanMore;
    this.llHelp = llHelp;
    this.llLineStatus = llLineStatus;
    this.llMyCard = llMyCard;
    this.llNotify = llNotify;
    this.llSet = llSet;
    this.mainContent = mainContent;
    this.statusDescription = statusDescription;
    this.statusIcon = statusIcon;
    this.statusPanel = statusPanel;
    this.tvIdentify = tvIdentify;
    this.tvName = tvName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so attributes on the layout root that need a container to resolve are not
    // applied. The three-argument form takes the parent for that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, which bind needs.
    // Attaching is done afterwards with addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Any failed lookup jumps past the return to the code after the block, with id still set to
    // the missing view. Lookups later in the order are never attempted.
    missingId: {
      // ctl_user is checked first, so if it is absent the error names ctl_user even when other
      // views are also missing.
      id = R.id.ctl_user;
      ConstraintLayout ctlUser = ViewBindings.findChildViewById(rootView, id);
      if (ctlUser == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AvatarView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      AppCompatImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_scan_more;
      AppCompatImageView ivScanMore = ViewBindings.findChildViewById(rootView, id);
      if (ivScanMore == null) {
        break missingId;
      }

      id = R.id.ll_help;
      LinearLayoutCompat llHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.ll_line_status;
      LinearLayoutCompat llLineStatus = ViewBindings.findChildViewById(rootView, id);
      if (llLineStatus == null) {
        break missingId;
      }

      id = R.id.ll_my_card;
      LinearLayoutCompat llMyCard = ViewBindings.findChildViewById(rootView, id);
      if (llMyCard == null) {
        break missingId;
      }

      id = R.id.ll_notify;
      LinearLayoutCompat llNotify = ViewBindings.findChildViewById(rootView, id);
      if (llNotify == null) {
        break missingId;
      }

      id = R.id.ll_set;
      LinearLayoutCompat llSet = ViewBindings.findChildViewById(rootView, id);
      if (llSet == null) {
        break missingId;
      }

      // The root itself doubles as mainContent, so no lookup is made. The cast sits between
      // lookups, so a root that is not a NestedScrollView throws ClassCastException only once the
      // nine lookups above have passed. A missing later view such as status_icon is then never
      // reached.
      NestedScrollView mainContent = (NestedScrollView) rootView;

      id = R.id.status_description;
      TextView statusDescription = ViewBindings.findChildViewById(rootView, id);
      if (statusDescription == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_panel;
      LinearLayout statusPanel = ViewBindings.findChildViewById(rootView, id);
      if (statusPanel == null) {
        break missingId;
      }

      id = R.id.tv_identify;
      AppCompatTextView tvIdentify = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentify == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast a second time for the root field. The earlier mainContent cast already
      // guarantees this one succeeds.
      return new FragmentMineBinding((NestedScrollView) rootView, ctlUser, ivHead, ivScan,
          ivScanMore, llHelp, llLineStatus, llMyCard, llNotify, llSet, mainContent,
          statusDescription, statusIcon, statusPanel, tvIdentify, tvName, viewLine);
    }
    // getResourceName returns the full name, for example "com.ixlevel.whochat:id/tv_name" when
    // tv_name is the first view absent. The local String may share the label's name because labels
    // and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
