/*
 * View-binding holder for the app-service settings screen: two row containers, two SwitchCompat
 * toggles and a toolbar. inflate creates the tree from activity_app_service_setting and hands it
 * to bind. bind resolves all five children by id before constructing the holder. Because bind
 * either returns a fully populated instance or throws, callers can use every field without null
 * checks.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.ui.view.OcToolBar;

@SuppressWarnings("unchecked")
public final class ActivityAppServiceSettingBinding implements ViewBinding {
  /**
   * The root is private and is exposed only through getRoot, typed as LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llChatMute;

  @NonNull
  public final LinearLayoutCompat llChatTop;

  @NonNull
  public final SwitchCompat switchMute;

  @NonNull
  public final SwitchCompat switchSticky;

  @NonNull
  public final OcToolBar toolbar;

  /**
   * The constructor is private, so instances come only from bind, which has already checked all
   * five children.
   */
  private ActivityAppServiceSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llChatMute, @NonNull LinearLayoutCompat llChatTop,
      @NonNull SwitchCompat switchMute, @NonNull SwitchCompat switchSticky,
      @NonNull OcToolBar toolbar) {
    this.rootView = rootView;
    this.llChatMute = llChatMute;
    this.llChatTop = llChatTop;
    this.switchMute = switchMute;
    this.switchSticky = switchSticky;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppServiceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppServiceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attachment happens only through addView below, and a
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_app_service_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppServiceSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups are checked in the order ll_chat_mute, ll_chat_top, switch_mute, switch_sticky,
    // toolbar. The first null lookup breaks out, and id then identifies that view: for example, if
    // only switch_sticky is absent, the message names switch_sticky.
    missingId: {
      id = R.id.ll_chat_mute;
      LinearLayoutCompat llChatMute = ViewBindings.findChildViewById(rootView, id);
      if (llChatMute == null) {
        break missingId;
      }

      id = R.id.ll_chat_top;
      LinearLayoutCompat llChatTop = ViewBindings.findChildViewById(rootView, id);
      if (llChatTop == null) {
        break missingId;
      }

      id = R.id.switch_mute;
      SwitchCompat switchMute = ViewBindings.findChildViewById(rootView, id);
      if (switchMute == null) {
        break missingId;
      }

      id = R.id.switch_sticky;
      SwitchCompat switchSticky = ViewBindings.findChildViewById(rootView, id);
      if (switchSticky == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OcToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a LinearLayoutCompat.
      return new ActivityAppServiceSettingBinding((LinearLayoutCompat) rootView, llChatMute,
          llChatTop, switchMute, switchSticky, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This point is reached only by a break, so id is always one of the five ids looked up above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
