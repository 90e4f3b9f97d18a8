/*
 * Binds the item_child_notify_message layout, giving access to its message text view and to the
 * root under two names. Only tv_msg is searched for; llTime is the root itself cast to
 * LinearLayoutCompat, so getRoot and llTime return one object. inflate creates the tree from the
 * layout and passes it to bind, which throws a NullPointerException naming tv_msg when that view
 * is absent.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemChildNotifyMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llTime;

  @NonNull
  public final TextView tvMsg;

  private ItemChildNotifyMessageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llTime, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.llTime = llTime;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildNotifyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildNotifyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, as addView is then called on it;
    // otherwise parent, which may be null, only informs the layout params.
    View root = inflater.inflate(R.layout.item_child_notify_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildNotifyMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before the tv_msg check runs.
      LinearLayoutCompat llTime = (LinearLayoutCompat) rootView;

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new ItemChildNotifyMessageBinding((LinearLayoutCompat) rootView, llTime, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
