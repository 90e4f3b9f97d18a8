/*
 * Binds the fragment_forward_root layout: four LinearLayoutCompat rows and a recycler list under a
 * LinearLayoutCompat root. inflate produces the root and hands it to bind, which looks up the five
 * children in a fixed order and builds the binding only when each one is present. A missing child
 * stops the search at once and becomes a NullPointerException carrying that child's resource name.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

/**
 * The constructor is private, so every instance has passed the full set of lookups in bind.
 */
public final class FragmentForwardRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llLatestSession;

  @NonNull
  public final LinearLayoutCompat llOpenContacts;

  @NonNull
  public final LinearLayoutCompat llOpenGroup;

  @NonNull
  public final LinearLayoutCompat llOption;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentForwardRootBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llLatestSession, @NonNull LinearLayoutCompat llOpenContacts,
      @NonNull LinearLayoutCompat llOpenGroup, @NonNull LinearLayoutCompat llOption,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.llLatestSession = llLatestSession;
    this.llOpenContacts = llOpenContacts;
    this.llOpenGroup = llOpenGroup;
    this.llOption = llOption;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForwardRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForwardRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards; a null parent with attachToParent true
    // makes addView throw.
    View root = inflater.inflate(R.layout.fragment_forward_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForwardRootBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id at the view that failed. With ll_latest_session and ll_open_contacts
    // present but ll_open_group absent, id holds R.id.ll_open_group and the later lookups are
    // skipped.
    missingId: {
      id = R.id.ll_latest_session;
      LinearLayoutCompat llLatestSession = ViewBindings.findChildViewById(rootView, id);
      if (llLatestSession == null) {
        break missingId;
      }

      id = R.id.ll_open_contacts;
      LinearLayoutCompat llOpenContacts = ViewBindings.findChildViewById(rootView, id);
      if (llOpenContacts == null) {
        break missingId;
      }

      id = R.id.ll_open_group;
      LinearLayoutCompat llOpenGroup = ViewBindings.findChildViewById(rootView, id);
      if (llOpenGroup == null) {
        break missingId;
      }

      id = R.id.ll_option;
      LinearLayoutCompat llOption = ViewBindings.findChildViewById(rootView, id);
      if (llOption == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // rootView must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new FragmentForwardRootBinding((LinearLayoutCompat) rootView, llLatestSession,
          llOpenContacts, llOpenGroup, llOption, recyclerview);
    }
    // getResourceName turns the numeric id into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
