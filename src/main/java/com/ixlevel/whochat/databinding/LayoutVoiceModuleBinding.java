/*
 * Gives typed access to the voice input layout: a long-press area, an inner image, duration and
 * hint texts, and cancel, send and two mode texts. Both inflate overloads inflate
 * layout_voice_module and pass its root to bind. bind fetches all eight children by id, in a fixed
 * order, and returns the binding only if each is found. Otherwise it throws a NullPointerException
 * naming the first id that is absent. The root must be a ConstraintLayout.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.keyboard.view.LongPressLayout;

public final class LayoutVoiceModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVoiceInner;

  /**
   * Typed as the project's LongPressLayout, so the view under rl_voice must be that class; a view
   * of another class there fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final LongPressLayout rlVoice;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final TextView tvCurDuration;

  @NonNull
  public final AppCompatTextView tvModeAsr;

  @NonNull
  public final AppCompatTextView tvModeAudio;

  @NonNull
  public final TextView tvPressSpeechHint;

  @NonNull
  public final AppCompatTextView tvSend;

  private LayoutVoiceModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVoiceInner, @NonNull LongPressLayout rlVoice,
      @NonNull AppCompatTextView tvCancel, @NonNull TextView tvCurDuration,
      @NonNull AppCompatTextView tvModeAsr, @NonNull AppCompatTextView tvModeAudio,
      @NonNull TextView tvPressSpeechHint, @NonNull AppCompatTextView tvSend) {
    this.rootView = rootView;
    this.ivVoiceInner = ivVoiceInner;
    this.rlVoice = rlVoice;
    this.tvCancel = tvCancel;
    this.tvCurDuration = tvCurDuration;
    this.tvModeAsr = tvModeAsr;
    this.tvModeAudio = tvModeAudio;
    this.tvPressSpeechHint = tvPressSpeechHint;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply, but it is not attached here; attaching
    // happens only through addView below, and only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_voice_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceModuleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out with id set to the id that failed. Falling out of the block
    // therefore always means a missing view, because the success path returns inside it.
    missingId: {
      // The lookup order decides which id is reported: if tv_cancel and tv_send are both absent,
      // the message names tv_cancel, because the search stops at the first null.
      id = R.id.iv_voice_inner;
      ImageView ivVoiceInner = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceInner == null) {
        break missingId;
      }

      id = R.id.rl_voice;
      LongPressLayout rlVoice = ViewBindings.findChildViewById(rootView, id);
      if (rlVoice == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_cur_duration;
      TextView tvCurDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvCurDuration == null) {
        break missingId;
      }

      id = R.id.tv_mode_asr;
      AppCompatTextView tvModeAsr = ViewBindings.findChildViewById(rootView, id);
      if (tvModeAsr == null) {
        break missingId;
      }

      id = R.id.tv_mode_audio;
      AppCompatTextView tvModeAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvModeAudio == null) {
        break missingId;
      }

      id = R.id.tv_press_speech_hint;
      TextView tvPressSpeechHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPressSpeechHint == null) {
        break missingId;
      }

      id = R.id.tv_send;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast fails with ClassCastException
      // if the layout's top element is not a ConstraintLayout.
      return new LayoutVoiceModuleBinding((ConstraintLayout) rootView, ivVoiceInner, rlVoice,
          tvCancel, tvCurDuration, tvModeAsr, tvModeAudio, tvPressSpeechHint, tvSend);
    }
    // Converts the failing numeric id to its resource name so the exception text says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
