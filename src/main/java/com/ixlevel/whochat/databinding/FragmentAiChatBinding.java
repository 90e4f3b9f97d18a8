/*
 * Binds the fragment_ai_chat layout, whose ConstraintLayout root holds a ViewStub, two
 * RecyclerViews and a PanelExtension. inflate creates the tree without attaching it and hands the
 * root to bind. bind looks up all four views by id, in field order, and returns the binding or
 * throws, naming the first missing id.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.keyboard.PanelExtension;

public final class FragmentAiChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the stub as it was at bind time; after the stub is inflated, it removes itself from its
   * parent, so this field then points at a view that is no longer in the tree.
   */
  @NonNull
  public final ViewStub assistantFloatStub;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final PanelExtension ocInput;

  @NonNull
  public final RecyclerView promptList;

  private FragmentAiChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub assistantFloatStub, @NonNull RecyclerView messageList,
      @NonNull PanelExtension ocInput, @NonNull RecyclerView promptList) {
    this.rootView = rootView;
    this.assistantFloatStub = assistantFloatStub;
    this.messageList = messageList;
    this.ocInput = ocInput;
    this.promptList = promptList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root, which bind requires; attaching is
    // done below and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_ai_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiChatBinding bind(@NonNull View rootView) {
    int id;
    // bind must run while the stub is still in the hierarchy; once inflated, the stub is gone, and
    // this lookup would fail unless the inflated view took the same id.
    missingId: {
      id = R.id.assistant_float_stub;
      ViewStub assistantFloatStub = ViewBindings.findChildViewById(rootView, id);
      if (assistantFloatStub == null) {
        break missingId;
      }

      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.oc_input;
      // The found view is cast to PanelExtension on assignment; a view of another class with this
      // id throws ClassCastException.
      PanelExtension ocInput = ViewBindings.findChildViewById(rootView, id);
      if (ocInput == null) {
        break missingId;
      }

      id = R.id.prompt_list;
      RecyclerView promptList = ViewBindings.findChildViewById(rootView, id);
      if (promptList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentAiChatBinding((ConstraintLayout) rootView, assistantFloatStub, messageList,
          ocInput, promptList);
    }
    // Reached only after a break, with id naming the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
