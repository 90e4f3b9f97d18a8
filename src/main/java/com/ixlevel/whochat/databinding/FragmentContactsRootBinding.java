/*
 * Gives typed access to the fragment_contacts_root views under a LinearLayoutCompat root. These
 * are a toolbar, three RecyclerViews, five row layouts, four arrow images, two text views and an
 * included member-count layout wrapped in its own binding. inflate creates the tree detached,
 * optionally adds it to the parent, and hands it to bind. bind looks up each required child by ID
 * in a fixed order and stops at the first one not found, turning that ID into a resource name for
 * the exception message. Only when all sixteen lookups succeed is the binding built, so a returned
 * instance never has a null view field.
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

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.OcToolBar;

/**
 * Instances come only from bind, which checks every view below for null before calling the
 * constructor.
 */
public final class FragmentContactsRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivExternalArrow;

  @NonNull
  public final ImageView ivInternalArrow;

  @NonNull
  public final ImageView ivNewExternalArrow;

  /**
   * Not a view but the binding of the included member-count layout, created from the view found
   * under layout_member_count.
   */
  @NonNull
  public final LayoutContactNemberCountBinding layoutMemberCount;

  @NonNull
  public final LinearLayoutCompat llInternal;

  @NonNull
  public final LinearLayoutCompat llInternalSpace;

  @NonNull
  public final LinearLayoutCompat llMoment;

  @NonNull
  public final LinearLayoutCompat llNew;

  @NonNull
  public final LinearLayoutCompat llOut;

  @NonNull
  public final TextView newContactCount;

  @NonNull
  public final RecyclerView recyclerExternal;

  @NonNull
  public final RecyclerView recyclerInternal;

  @NonNull
  public final OcToolBar toolbar;

  @NonNull
  public final TextView tvContractName;

  private FragmentContactsRootBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView contactList, @NonNull ImageView ivArrow,
      @NonNull ImageView ivExternalArrow, @NonNull ImageView ivInternalArrow,
      @NonNull ImageView ivNewExternalArrow,
      @NonNull LayoutContactNemberCountBinding layoutMemberCount,
      @NonNull LinearLayoutCompat llInternal, @NonNull LinearLayoutCompat llInternalSpace,
      @NonNull LinearLayoutCompat llMoment, @NonNull LinearLayoutCompat llNew,
      @NonNull LinearLayoutCompat llOut, @NonNull TextView newContactCount,
      @NonNull RecyclerView recyclerExternal, @NonNull RecyclerView recyclerInternal,
      @NonNull OcToolBar toolbar, @NonNull TextView tvContractName) {
    this.rootView = rootView;
    this.contactList = contactList;
    this.ivArrow = ivArrow;
    this.ivExternalArrow = ivExternalArrow;
    this.ivInternalArrow = ivInternalArrow;
    this.ivNewExternalArrow = ivNewExternalArrow;
    this.layoutMemberCount = layoutMemberCount;
    this.llInternal = llInternal;
    this.llInternalSpace = llInternalSpace;
    this.llMoment = llMoment;
    this.llNew = llNew;
    this.llOut = llOut;
    this.newContactCount = newContactCount;
    this.recyclerExternal = recyclerExternal;
    this.recyclerInternal = recyclerInternal;
    this.toolbar = toolbar;
    this.tvContractName = tvContractName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even with a parent, so parent only supplies layout params
    // and attaching happens below. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_contacts_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsRootBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names exactly the first view that was not
    // found.
    int id;
    // Each break leaves this labeled block and skips the return, landing on the error path.
    // Lookups run in field order, so with ll_moment and ll_out both absent the message names
    // ll_moment.
    missingId: {
      id = R.id.contact_list;
      // findChildViewById signals an absent ID with null rather than throwing, which each check
      // below relies on.
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_external_arrow;
      ImageView ivExternalArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivExternalArrow == null) {
        break missingId;
      }

      id = R.id.iv_internal_arrow;
      ImageView ivInternalArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivInternalArrow == null) {
        break missingId;
      }

      id = R.id.iv_new_external_arrow;
      ImageView ivNewExternalArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNewExternalArrow == null) {
        break missingId;
      }

      id = R.id.layout_member_count;
      View layoutMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemberCount == null) {
        break missingId;
      }
      // The included layout is bound as soon as its view is found, before the later lookups;
      // callers reach its views through layoutMemberCount.
      LayoutContactNemberCountBinding binding_layoutMemberCount = LayoutContactNemberCountBinding.bind(layoutMemberCount);

      id = R.id.ll_internal;
      LinearLayoutCompat llInternal = ViewBindings.findChildViewById(rootView, id);
      if (llInternal == null) {
        break missingId;
      }

      id = R.id.ll_internal_space;
      LinearLayoutCompat llInternalSpace = ViewBindings.findChildViewById(rootView, id);
      if (llInternalSpace == null) {
        break missingId;
      }

      id = R.id.ll_moment;
      LinearLayoutCompat llMoment = ViewBindings.findChildViewById(rootView, id);
      if (llMoment == null) {
        break missingId;
      }

      id = R.id.ll_new;
      LinearLayoutCompat llNew = ViewBindings.findChildViewById(rootView, id);
      if (llNew == null) {
        break missingId;
      }

      id = R.id.ll_out;
      LinearLayoutCompat llOut = ViewBindings.findChildViewById(rootView, id);
      if (llOut == null) {
        break missingId;
      }

      id = R.id.new_contact_count;
      TextView newContactCount = ViewBindings.findChildViewById(rootView, id);
      if (newContactCount == null) {
        break missingId;
      }

      id = R.id.recycler_external;
      RecyclerView recyclerExternal = ViewBindings.findChildViewById(rootView, id);
      if (recyclerExternal == null) {
        break missingId;
      }

      id = R.id.recycler_internal;
      RecyclerView recyclerInternal = ViewBindings.findChildViewById(rootView, id);
      if (recyclerInternal == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OcToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_contract_name;
      TextView tvContractName = ViewBindings.findChildViewById(rootView, id);
      if (tvContractName == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new FragmentContactsRootBinding((LinearLayoutCompat) rootView, contactList, ivArrow,
          ivExternalArrow, ivInternalArrow, ivNewExternalArrow, binding_layoutMemberCount,
          llInternal, llInternalSpace, llMoment, llNew, llOut, newContactCount, recyclerExternal,
          recyclerInternal, toolbar, tvContractName);
    }
    // Turns the ID into its full resource name, such as "com.ixlevel.whochat:id/ll_out", so
    // the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reachable through a break, since a successful pass returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
