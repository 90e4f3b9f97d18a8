/*
 * Gives typed access to the item_prompt_text layout: inflate builds the tree from that layout and
 * hands the root to bind, which finds the required TextView and pairs it with the LinearLayout
 * root. Callers set the row's text through promptText and add the row itself through getRoot.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;

public final class ItemPromptTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView promptText;

  /**
   * Only bind calls this, after the TextView lookup has succeeded.
   */
  private ItemPromptTextBinding(@NonNull LinearLayout rootView, @NonNull TextView promptText) {
    this.rootView = rootView;
    this.promptText = promptText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromptTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromptTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; false keeps the returned view as the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.item_prompt_text, parent, false);
    // Attaching is done by hand after inflation, so a true flag with a null parent fails at this
    // call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromptTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.prompt_text;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      // On a miss, control breaks to the error path below instead of returning.
      if (promptText == null) {
        break missingId;
      }

      // Casting assumes the layout still has a LinearLayout at its top; any other root type throws
      // ClassCastException.
      return new ItemPromptTextBinding((LinearLayout) rootView, promptText);
    }
    // id is the prompt_text lookup that failed, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
