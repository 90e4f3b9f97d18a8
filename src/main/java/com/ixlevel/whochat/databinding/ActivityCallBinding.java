/*
 * Gives typed access to every view in the activity_call layout, so callers can use the buttons,
 * images, texts and containers without looking each one up by id. Either inflate overload inflates
 * the layout and passes its root to bind. bind looks up each required child by id in a fixed
 * order. It either returns an instance with every field filled or throws on the first id it cannot
 * find. All fields are final and set once by the private constructor, so an instance never changes
 * after bind returns.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView;
import com.ixlevel.whochat.ui.activity.call.widget.RoomCallerLayout;

/**
 * Implements ViewBinding, so code that only knows the interface can still reach the root through
 * getRoot. Once construction succeeds, the public fields are never null, because bind rejects any
 * missing view before it calls the constructor.
 */
public final class ActivityCallBinding implements ViewBinding {
  /**
   * Backs getRoot. bind fills it with the same ConstraintLayout object it passes for the public
   * rootView field, so the two references always point at one view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final Button blt;

  @NonNull
  public final Button cancelmute;

  @NonNull
  public final ConstraintLayout ctlCallingBar;

  @NonNull
  public final ConstraintLayout ctlFeature;

  @NonNull
  public final Button curmode;

  @NonNull
  public final Button ear;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final AvatarMultiView ivAvatar;

  @NonNull
  public final ImageView ivCallingFeatureAudio;

  @NonNull
  public final ImageView ivCallingFeatureDevice;

  @NonNull
  public final ImageView ivCallingFeatureVideo;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivFloat;

  @NonNull
  public final ImageView ivLoudspeaker;

  @NonNull
  public final ImageView ivRefuse;

  @NonNull
  public final ImageView ivVoiceMute;

  @NonNull
  public final Button line;

  @NonNull
  public final ConstraintLayout llCalleeFunc;

  @NonNull
  public final LinearLayoutCompat llCallingFeatureAudio;

  @NonNull
  public final LinearLayoutCompat llCallingFeatureDevice;

  @NonNull
  public final LinearLayoutCompat llCallingFeatureVideo;

  @NonNull
  public final ConstraintLayout llCallingFunc;

  @NonNull
  public final Button mute;

  /**
   * This is the layout root itself, not a child found by id. bind passes the root it cast for both
   * this field and rootView_, and no lookup is made for it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoomCallerLayout skinLayout;

  @NonNull
  public final Button speak;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvCallHint;

  @NonNull
  public final TextView tvCallingFeatureAudio;

  @NonNull
  public final TextView tvCallingFeatureDevice;

  @NonNull
  public final TextView tvCallingFeatureVideo;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvLoudspeaker;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvRoomTime;

  @NonNull
  public final TextView tvRoomTitle;

  @NonNull
  public final TextView tvVoiceMute;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself only copies references. Many parameters share a type (Button,
   * ImageView, TextView), so swapping two arguments in the call from bind would still compile but
   * wire the wrong views to the fields.
   */
  private ActivityCallBinding(@NonNull ConstraintLayout rootView_, @NonNull Button blt,
      @NonNull Button cancelmute, @NonNull ConstraintLayout ctlCallingBar,
      @NonNull ConstraintLayout ctlFeature, @NonNull Button curmode, @NonNull Button ear,
      @NonNull ImageView ivAccept, @NonNull AvatarMultiView ivAvatar,
      @NonNull ImageView ivCallingFeatureAudio, @NonNull ImageView ivCallingFeatureDevice,
      @NonNull ImageView ivCallingFeatureVideo, @NonNull ImageView ivCancel,
      @NonNull ImageView ivFloat, @NonNull ImageView ivLoudspeaker, @NonNull ImageView ivRefuse,
      @NonNull ImageView ivVoiceMute, @NonNull Button line, @NonNull ConstraintLayout llCalleeFunc,
      @NonNull LinearLayoutCompat llCallingFeatureAudio,
      @NonNull LinearLayoutCompat llCallingFeatureDevice,
      @NonNull LinearLayoutCompat llCallingFeatureVideo, @NonNull ConstraintLayout llCallingFunc,
      @NonNull Button mute, @NonNull ConstraintLayout rootView,
      @NonNull RoomCallerLayout skinLayout, @NonNull Button speak, @NonNull TextView tvAccept,
      @NonNull TextView tvCallHint, @NonNull TextView tvCallingFeatureAudio,
      @NonNull TextView tvCallingFeatureDevice, @NonNull TextView tvCallingFeatureVideo,
      @NonNull TextView tvCancel, @NonNull TextView tvClose, @NonNull TextView tvLoudspeaker,
      @NonNull TextView tvName, @NonNull TextView tvRefuse, @NonNull TextView tvRoomTime,
      @NonNull TextView tvRoomTitle, @NonNull TextView tvVoiceMute) {
    this.rootView_ = rootView_;
    this.blt = blt;
    this.cancelmute = cancelmute;
    this.ctlCallingBar = ctlCallingBar;
    this.ctlFeature = ctlFeature;
    this.curmode = curmode;
    this.ear = ear;
    this.ivAccept = ivAccept;
    this.ivAvatar = ivAvatar;
    this.ivCallingFeatureAudio = ivCallingFeatureAudio;
    this.ivCallingFeatureDevice = ivCallingFeatureDevice;
    this.ivCallingFeatureVideo = ivCallingFeatureVideo;
    this.ivCancel = ivCancel;
    this.ivFloat = ivFloat;
    this.ivLoudspeaker = ivLoudspeaker;
    this.ivRefuse = ivRefuse;
    this.ivVoiceMute = ivVoiceMute;
    this.line = line;
    this.llCalleeFunc = llCalleeFunc;
    this.llCallingFeatureAudio = llCallingFeatureAudio;
    this.llCallingFeatureDevice = llCallingFeatureDevice;
    this.llCallingFeatureVideo = llCallingFeatureVideo;
    this.llCallingFunc = llCallingFunc;
    this.mute = mute;
    this.rootView = rootView;
    this.skinLayout = skinLayout;
    this.speak = speak;
    this.tvAccept = tvAccept;
    this.tvCallHint = tvCallHint;
    this.tvCallingFeatureAudio = tvCallingFeatureAudio;
    this.tvCallingFeatureDevice = tvCallingFeatureDevice;
    this.tvCallingFeatureVideo = tvCallingFeatureVideo;
    this.tvCancel = tvCancel;
    this.tvClose = tvClose;
    this.tvLoudspeaker = tvLoudspeaker;
    this.tvName = tvName;
    this.tvRefuse = tvRefuse;
    this.tvRoomTime = tvRoomTime;
    this.tvRoomTitle = tvRoomTitle;
    this.tvVoiceMute = tvVoiceMute;
  }

  /**
   * Does no lookup and builds nothing. It returns the root that bind received, narrowed to
   * ConstraintLayout, and gives the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a
   * container, and nothing is attached.
   */
  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    // attachToParent must be false here because parent is null and attaching calls parent.addView.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent may be null only when attachToParent is false. When parent is given but
   * not attached to, it is still used to build LayoutParams for the root.
   */
  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the call returns the layout's own root rather than
    // parent, and bind needs that root to cast it to ConstraintLayout. Passing attachToParent
    // through instead would hand parent to bind. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs. If bind then throws for a missing view, the root stays
      // added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root, including one inflated elsewhere, if it is a ConstraintLayout holding a
   * descendant for each of the 38 required ids. Lookups run in the order written. If a layout
   * lacks both tv_name and blt, for example, the exception names blt because blt is checked first.
   */
  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // The labeled block works as a forward jump. Each break leaves the block and falls through to
    // the throw after it, and only the return at the end skips that throw.
    missingId: {
      // id is set before each lookup, which keeps it pointing at the view that failed. Moving an
      // assignment after its null check would report the previous id instead.
      id = R.id.blt;
      // findChildViewById searches the views under rootView but not rootView itself, and returns
      // null for a root that is not a ViewGroup, so such a root is always reported as missing blt.
      // A found view whose class differs from the declared type throws ClassCastException here
      // instead of taking the break.
      Button blt = ViewBindings.findChildViewById(rootView, id);
      if (blt == null) {
        break missingId;
      }

      id = R.id.cancelmute;
      Button cancelmute = ViewBindings.findChildViewById(rootView, id);
      if (cancelmute == null) {
        break missingId;
      }

      id = R.id.ctl_calling_bar;
      ConstraintLayout ctlCallingBar = ViewBindings.findChildViewById(rootView, id);
      if (ctlCallingBar == null) {
        break missingId;
      }

      id = R.id.ctl_feature;
      ConstraintLayout ctlFeature = ViewBindings.findChildViewById(rootView, id);
      if (ctlFeature == null) {
        break missingId;
      }

      id = R.id.curmode;
      Button curmode = ViewBindings.findChildViewById(rootView, id);
      if (curmode == null) {
        break missingId;
      }

      id = R.id.ear;
      Button ear = ViewBindings.findChildViewById(rootView, id);
      if (ear == null) {
        break missingId;
      }

      id = R.id.iv_accept;
      ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarMultiView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_calling_feature_audio;
      ImageView ivCallingFeatureAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivCallingFeatureAudio == null) {
        break missingId;
      }

      id = R.id.iv_calling_feature_device;
      ImageView ivCallingFeatureDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivCallingFeatureDevice == null) {
        break missingId;
      }

      id = R.id.iv_calling_feature_video;
      ImageView ivCallingFeatureVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivCallingFeatureVideo == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_float;
      ImageView ivFloat = ViewBindings.findChildViewById(rootView, id);
      if (ivFloat == null) {
        break missingId;
      }

      id = R.id.iv_loudspeaker;
      ImageView ivLoudspeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivLoudspeaker == null) {
        break missingId;
      }

      id = R.id.iv_refuse;
      ImageView ivRefuse = ViewBindings.findChildViewById(rootView, id);
      if (ivRefuse == null) {
        break missingId;
      }

      id = R.id.iv_voice_mute;
      ImageView ivVoiceMute = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceMute == null) {
        break missingId;
      }

      id = R.id.line;
      Button line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_callee_func;
      ConstraintLayout llCalleeFunc = ViewBindings.findChildViewById(rootView, id);
      if (llCalleeFunc == null) {
        break missingId;
      }

      id = R.id.ll_calling_feature_audio;
      LinearLayoutCompat llCallingFeatureAudio = ViewBindings.findChildViewById(rootView, id);
      if (llCallingFeatureAudio == null) {
        break missingId;
      }

      id = R.id.ll_calling_feature_device;
      LinearLayoutCompat llCallingFeatureDevice = ViewBindings.findChildViewById(rootView, id);
      if (llCallingFeatureDevice == null) {
        break missingId;
      }

      id = R.id.ll_calling_feature_video;
      LinearLayoutCompat llCallingFeatureVideo = ViewBindings.findChildViewById(rootView, id);
      if (llCallingFeatureVideo == null) {
        break missingId;
      }

      id = R.id.ll_calling_func;
      ConstraintLayout llCallingFunc = ViewBindings.findChildViewById(rootView, id);
      if (llCallingFunc == null) {
        break missingId;
      }

      id = R.id.mute;
      Button mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      // The root is cast only after the first 23 lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException only when all those views exist; if one is missing,
      // the missing-view exception comes first.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.skin_layout;
      RoomCallerLayout skinLayout = ViewBindings.findChildViewById(rootView, id);
      if (skinLayout == null) {
        break missingId;
      }

      id = R.id.speak;
      Button speak = ViewBindings.findChildViewById(rootView, id);
      if (speak == null) {
        break missingId;
      }

      id = R.id.tv_accept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tv_call_hint;
      TextView tvCallHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCallHint == null) {
        break missingId;
      }

      id = R.id.tv_calling_feature_audio;
      TextView tvCallingFeatureAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvCallingFeatureAudio == null) {
        break missingId;
      }

      id = R.id.tv_calling_feature_device;
      TextView tvCallingFeatureDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvCallingFeatureDevice == null) {
        break missingId;
      }

      id = R.id.tv_calling_feature_video;
      TextView tvCallingFeatureVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvCallingFeatureVideo == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_loudspeaker;
      TextView tvLoudspeaker = ViewBindings.findChildViewById(rootView, id);
      if (tvLoudspeaker == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      id = R.id.tv_room_time;
      TextView tvRoomTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTime == null) {
        break missingId;
      }

      id = R.id.tv_room_title;
      TextView tvRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTitle == null) {
        break missingId;
      }

      // This is the last required lookup. Adding a view to this binding needs a field, a
      // constructor parameter, a lookup in this block and an argument in the call below, with
      // matching types and order.
      id = R.id.tv_voice_mute;
      TextView tvVoiceMute = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceMute == null) {
        break missingId;
      }

      // rootView_ appears twice: in first place for the private field behind getRoot, and again in
      // the rootView slot for the public field.
      return new ActivityCallBinding(rootView_, blt, cancelmute, ctlCallingBar,
          ctlFeature, curmode, ear, ivAccept, ivAvatar, ivCallingFeatureAudio,
          ivCallingFeatureDevice, ivCallingFeatureVideo, ivCancel, ivFloat, ivLoudspeaker, ivRefuse,
          ivVoiceMute, line, llCalleeFunc, llCallingFeatureAudio, llCallingFeatureDevice,
          llCallingFeatureVideo, llCallingFunc, mute, rootView_, skinLayout, speak, tvAccept,
          tvCallHint, tvCallingFeatureAudio, tvCallingFeatureDevice, tvCallingFeatureVideo,
          tvCancel, tvClose, tvLoudspeaker, tvName, tvRefuse, tvRoomTime, tvRoomTitle, tvVoiceMute);
    }
    // Reached only through a break. Resources.getResourceName turns the numeric id into its full
    // package:type/entry name, so the message names the layout id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never get a partly bound instance. Both
    // inflate overloads pass this exception on unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
