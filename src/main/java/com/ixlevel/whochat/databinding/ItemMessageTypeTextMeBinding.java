/*
 * Binds the item_message_type_text_me layout: its RelativeLayout root, which also serves as
 * cardMsg, plus a SpinKitView and a TextView found by id. inflate creates the tree and passes it
 * to bind, which throws a NullPointerException naming the first id it cannot find.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ixlevel.whochat.R;

public final class ItemMessageTypeTextMeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardMsg;

  @NonNull
  public final SpinKitView loadingAnim;

  @NonNull
  public final TextView message;

  private ItemMessageTypeTextMeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardMsg, @NonNull SpinKitView loadingAnim,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.cardMsg = cardMsg;
    this.loadingAnim = loadingAnim;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageTypeTextMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageTypeTextMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached through addView only when asked, so bind always
    // receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.item_message_type_text_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageTypeTextMeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cardMsg is the root itself rather than a child lookup, so cardMsg and getRoot() return the
      // same object. A root of another type fails this cast with ClassCastException before any id
      // is checked.
      RelativeLayout cardMsg = (RelativeLayout) rootView;

      id = R.id.loading_anim;
      // The child search skips the root, so loading_anim must be a descendant; a null result
      // breaks out with id still set to it.
      SpinKitView loadingAnim = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnim == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ItemMessageTypeTextMeBinding((RelativeLayout) rootView, cardMsg, loadingAnim,
          message);
    }
    // id still holds the lookup that failed, either loading_anim or message, and its resource name
    // goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
