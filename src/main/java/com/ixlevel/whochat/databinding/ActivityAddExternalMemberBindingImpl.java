/*
 * Concrete binding for the external-member search layout. It maps the inflated tree into an index
 * array, hands the array entries to the parent constructor, and runs the data-binding rebind
 * cycle. No variables or observed fields are handled here, so the dirty-flag state only records
 * whether a rebind is still pending. invalidateAll sets that state, executeBindings clears it, and
 * hasPendingBindings reads it under the instance lock.
 */
package com.ixlevel.whochat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevel.whochat.R;

public class ActivityAddExternalMemberBindingImpl extends ActivityAddExternalMemberBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root
        // view, so the ids take slots 1 through 15, which is why mapBindings is asked for 16
        // entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty_view, 1);
        sViewsWithIds.put(R.id.black_top2, 2);
        sViewsWithIds.put(R.id.main_bg, 3);
        sViewsWithIds.put(R.id.bt_back, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.bg_input, 6);
        sViewsWithIds.put(R.id.icon_search, 7);
        sViewsWithIds.put(R.id.et_search, 8);
        sViewsWithIds.put(R.id.bt_clear, 9);
        sViewsWithIds.put(R.id.line, 10);
        sViewsWithIds.put(R.id.action_search, 11);
        sViewsWithIds.put(R.id.action_search_content, 12);
        sViewsWithIds.put(R.id.action_search_click, 13);
        sViewsWithIds.put(R.id.gp_search, 14);
        sViewsWithIds.put(R.id.rv_result, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAddExternalMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills a 16-element array using the id-to-slot
        // table; that array then feeds the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityAddExternalMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so no observable fields are tracked. Each argument picks
        // its slot: for example, bindings[11] is R.id.action_search and becomes actionSearch. Slot
        // 1 (empty_view) is wrapped with LayoutExternalContactEmptyBinding.bind only when that
        // view was found, and is otherwise passed as null.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (bindings[1] != null) ? com.ixlevel.whochat.databinding.LayoutExternalContactEmptyBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.EditText) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears whatever tag the root carried, so it does not stay on the view once the binding
        // exists.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks the bindings dirty and schedules a rebind at once, so the first executeBindings
        // runs even though nothing has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them; bit 0 is the single flag this
                // layout uses.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings clears the flags; both the
            // initial all-ones value and invalidateAll's 0x1 count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id without storing anything and reports it as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that no observed field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags; no view is updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
