/*
 * Binds the fragment_ai_guide layout, whose LinearLayoutCompat root holds two text views, an image
 * view and a RecyclerView. inflate builds the tree, optionally attaches it and passes the root to
 * bind. bind resolves each view by id and returns a binding only when all four exist; otherwise it
 * throws with the resource name of the first missing one.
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

public final class FragmentAiGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView chatBotSlogan;

  @NonNull
  public final TextView chatSubSlogan;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView recyclerAiBot;

  /**
   * Private, so the only way to get an instance is through bind, which has checked every argument
   * for null.
   */
  private FragmentAiGuideBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView chatBotSlogan, @NonNull TextView chatSubSlogan, @NonNull ImageView logo,
      @NonNull RecyclerView recyclerAiBot) {
    this.rootView = rootView;
    this.chatBotSlogan = chatBotSlogan;
    this.chatSubSlogan = chatSubSlogan;
    this.logo = logo;
    this.recyclerAiBot = recyclerAiBot;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root rather than the parent; if the
    // flag is true, addView runs on the parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_ai_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the failing id behind; if logo and
    // recycler_ai_bot are both missing, the message names logo, because it is checked first.
    missingId: {
      id = R.id.chat_bot_slogan;
      TextView chatBotSlogan = ViewBindings.findChildViewById(rootView, id);
      if (chatBotSlogan == null) {
        break missingId;
      }

      id = R.id.chat_sub_slogan;
      TextView chatSubSlogan = ViewBindings.findChildViewById(rootView, id);
      if (chatSubSlogan == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.recycler_ai_bot;
      RecyclerView recyclerAiBot = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAiBot == null) {
        break missingId;
      }

      // ClassCastException results here if the root is not a LinearLayoutCompat.
      return new FragmentAiGuideBinding((LinearLayoutCompat) rootView, chatBotSlogan, chatSubSlogan,
          logo, recyclerAiBot);
    }
    // The exception carries the package:type/entry name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
