/*
 * Binds the external-member search screen's layout as fifteen public view references: a back
 * button, a title, a search field with a clear button and icon views, a grouped search action, a
 * results list and an optional empty-state include. The abstract class only stores what a subclass
 * constructor passes in. The static inflate and bind methods hand creation to the data-binding
 * library by layout id, and the library builds the concrete subclass. Callers use the fields
 * directly once an instance exists.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevel.whochat.R;

@SuppressWarnings("unchecked")
public abstract class ActivityAddExternalMemberBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionSearch;

  @NonNull
  public final View actionSearchClick;

  @NonNull
  public final TextView actionSearchContent;

  @NonNull
  public final View bgInput;

  @NonNull
  public final View blackTop2;

  @NonNull
  public final ImageView btBack;

  @NonNull
  public final ImageView btClear;

  /**
   * This is the only nullable field. It holds a nested binding for an included empty-state layout
   * rather than a plain view, and it is null when that include is not present in the inflated view
   * tree.
   */
  @Nullable
  public final LayoutExternalContactEmptyBinding emptyView;

  @NonNull
  public final EditText etSearch;

  /**
   * A ConstraintLayout Group, so changing its visibility shows or hides all the views it
   * references at once.
   */
  @NonNull
  public final Group gpSearch;

  @NonNull
  public final View iconSearch;

  @NonNull
  public final View line;

  @NonNull
  public final View mainBg;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final TextView tvTitle;

  /**
   * Every argument arrives already located and cast by the subclass. The order here must match the
   * order the subclass passes them: several parameters share the View type, so a swap would still
   * compile but would bind the wrong views.
   */
  protected ActivityAddExternalMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView actionSearch, View actionSearchClick,
      TextView actionSearchContent, View bgInput, View blackTop2, ImageView btBack,
      ImageView btClear, LayoutExternalContactEmptyBinding emptyView, EditText etSearch,
      Group gpSearch, View iconSearch, View line, View mainBg, RecyclerView rvResult,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionSearch = actionSearch;
    this.actionSearchClick = actionSearchClick;
    this.actionSearchContent = actionSearchContent;
    this.bgInput = bgInput;
    this.blackTop2 = blackTop2;
    this.btBack = btBack;
    this.btClear = btClear;
    this.emptyView = emptyView;
    this.etSearch = etSearch;
    this.gpSearch = gpSearch;
    this.iconSearch = iconSearch;
    this.line = line;
    this.mainBg = mainBg;
    this.rvResult = rvResult;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityAddExternalMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the four-argument overload,
    // which is marked deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddExternalMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddExternalMemberBinding>inflateInternal(inflater, R.layout.activity_add_external_member, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddExternalMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddExternalMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving the caller to add the root view to a
    // container.
    return ViewDataBinding.<ActivityAddExternalMemberBinding>inflateInternal(inflater, R.layout.activity_add_external_member, null, false, component);
  }

  @NonNull
  public static ActivityAddExternalMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddExternalMemberBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding by the activity_add_external_member layout id, and the
    // cast then narrows the result to this type.
    return (ActivityAddExternalMemberBinding)bind(component, view, R.layout.activity_add_external_member);
  }
}
