/*
 * Wraps an inflated layout_oc_audio view tree, exposing its eight required child views as final
 * fields next to the ConstraintLayout root. Callers either use an inflate overload, which always
 * ends in bind, or pass an already-inflated root straight to bind. bind resolves every child by ID
 * in a fixed order and constructs the binding only once all are found, so a returned instance
 * never holds a null view. The constructor is private to keep that guarantee.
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

public final class LayoutOcAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVoiceInner;

  @NonNull
  public final LongPressLayout rlVoice;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final TextView tvCurDuration;

  @NonNull
  public final AppCompatTextView tvModeAudio;

  @NonNull
  public final AppCompatTextView tvModeAudioToText;

  @NonNull
  public final TextView tvPressSpeechHint;

  @NonNull
  public final AppCompatTextView tvSend;

  private LayoutOcAudioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivVoiceInner,
      @NonNull LongPressLayout rlVoice, @NonNull AppCompatTextView tvCancel,
      @NonNull TextView tvCurDuration, @NonNull AppCompatTextView tvModeAudio,
      @NonNull AppCompatTextView tvModeAudioToText, @NonNull TextView tvPressSpeechHint,
      @NonNull AppCompatTextView tvSend) {
    this.rootView = rootView;
    this.ivVoiceInner = ivVoiceInner;
    this.rlVoice = rlVoice;
    this.tvCancel = tvCancel;
    this.tvCurDuration = tvCurDuration;
    this.tvModeAudio = tvModeAudio;
    this.tvModeAudioToText = tvModeAudioToText;
    this.tvPressSpeechHint = tvPressSpeechHint;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOcAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOcAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params for the
    // root. Attaching is done by hand below, and asking for it with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_oc_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOcAudioBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A null result breaks out of this labelled
    // block and skips the constructor call, so id names exactly the first view that was missing.
    missingId: {
      id = R.id.iv_voice_inner;
      // findChildViewById searches only the descendants of rootView, not rootView itself.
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

      id = R.id.tv_mode_audio;
      AppCompatTextView tvModeAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvModeAudio == null) {
        break missingId;
      }

      id = R.id.tv_mode_audio_to_text;
      AppCompatTextView tvModeAudioToText = ViewBindings.findChildViewById(rootView, id);
      if (tvModeAudioToText == null) {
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

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new LayoutOcAudioBinding((ConstraintLayout) rootView, ivVoiceInner, rlVoice, tvCancel,
          tvCurDuration, tvModeAudio, tvModeAudioToText, tvPressSpeechHint, tvSend);
    }
    // Example: if the first two views resolve but tv_cancel does not, id still holds
    // R.id.tv_cancel and the message ends with its package:id/tv_cancel resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
