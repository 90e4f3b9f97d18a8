/*
 * Binds the activity_session_desc_info layout, with a ConstraintLayout root, to six required
 * children: an AvatarMultiView, two LinearLayoutCompat rows, a toolbar, and the group name and
 * description labels. Callers inflate through either inflate overload or pass an existing root to
 * bind. bind finds each child once, in a fixed order, and fails with a NullPointerException naming
 * the first id it cannot find. Afterwards each view is reached through a final field.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView;
import com.ixlevel.whochat.ui.view.OcToolBar;

public final class ActivitySessionDescInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarMultiView ivAvatar;

  @NonNull
  public final LinearLayoutCompat llChatSetting;

  @NonNull
  public final LinearLayoutCompat llGroupName;

  @NonNull
  public final OcToolBar toolbar;

  @NonNull
  public final TextView tvGroupDes;

  @NonNull
  public final TextView tvGroupName;

  private ActivitySessionDescInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarMultiView ivAvatar, @NonNull LinearLayoutCompat llChatSetting,
      @NonNull LinearLayoutCompat llGroupName, @NonNull OcToolBar toolbar,
      @NonNull TextView tvGroupDes, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llChatSetting = llChatSetting;
    this.llGroupName = llGroupName;
    this.toolbar = toolbar;
    this.tvGroupDes = tvGroupDes;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionDescInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionDescInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added by hand, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_session_desc_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionDescInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups follow declaration order from iv_avatar to tv_group_name, and the first null
    // exits the block with id still set. For example, a layout missing only tv_group_des fails
    // after four successful lookups with id equal to R.id.tv_group_des.
    missingId: {
      id = R.id.iv_avatar;
      // findChildViewById returns the view cast to the target type, so the view with iv_avatar
      // must be an AvatarMultiView or this assignment fails.
      AvatarMultiView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_chat_setting;
      LinearLayoutCompat llChatSetting = ViewBindings.findChildViewById(rootView, id);
      if (llChatSetting == null) {
        break missingId;
      }

      id = R.id.ll_group_name;
      LinearLayoutCompat llGroupName = ViewBindings.findChildViewById(rootView, id);
      if (llGroupName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OcToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_group_des;
      TextView tvGroupDes = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupDes == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException.
      return new ActivitySessionDescInfoBinding((ConstraintLayout) rootView, ivAvatar, llChatSetting,
          llGroupName, toolbar, tvGroupDes, tvGroupName);
    }
    // getResourceName gives the readable name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
