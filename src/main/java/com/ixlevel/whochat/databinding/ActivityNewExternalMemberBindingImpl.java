/*
 * Implements the new-external-member binding. Two static tables tell mapBindings where each view
 * lands in a five-slot array: slot 0 is the root, slot 2 holds the included add-member binding,
 * and slots 1, 3 and 4 are looked up by id. The layout declares no variables, so most of the
 * binding logic is bookkeeping. A 64-bit dirty mask records what needs rebinding: bit 0 for
 * changes inside addContainer, bit 1 for a full invalidate. executeBindings clears the mask and
 * runs the included binding's pending work.
 */
package com.ixlevel.whochat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevel.whochat.R;

public class ActivityNewExternalMemberBindingImpl extends ActivityNewExternalMemberBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for five slots, indices 0 to 4. setIncludes on index 0 records that the root holds
        // an include of layout_add_external_member whose binding is stored at index 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_add_external_member"},
            new int[] {2},
            new int[] {R.layout.layout_add_external_member});
        // Maps view ids to array slots: empty_view to 1, toolbar to 3, new_list to 4. Slot 0 is
        // left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty_view, 1);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.new_list, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityNewExternalMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the five-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityNewExternalMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single tracked field, addContainer at
        // localFieldId 0. Slot 1 is turned into a LayoutExternalContactEmptyBinding with bind only
        // when it was found; otherwise null is passed for emptyView.
        super(bindingComponent, root, 1
            , (com.ixlevel.whochat.databinding.LayoutAddExternalMemberBinding) bindings[2]
            , (bindings[1] != null) ? com.ixlevel.whochat.databinding.LayoutExternalContactEmptyBinding.bind((android.view.View) bindings[1]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.ixlevel.whochat.ui.view.OcToolBar) bindings[3]
            );
        // Links addContainer to this binding as its container, so the two are bound together.
        setContainedBinding(this.addContainer);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag on the root layout view. setRootTag then tags the root with this
        // binding, so a later bind on the same view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the starting dirty state and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so any earlier bits are replaced by the invalidate-all flag
                // (bit 1).
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too; otherwise its own views would not be rebound.
        addContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included layout counts as pending for this binding as well.
        if (addContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is reported as set and the value is
        // ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding follows the same lifecycle.
        addContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is addContainer, the only tracked field; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAddContainer((com.ixlevel.whochat.databinding.LayoutAddExternalMemberBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAddContainer(com.ixlevel.whochat.databinding.LayoutAddExternalMemberBinding AddContainer, int fieldId) {
        switch (fieldId) {
            // any change of the included binding
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared under the same lock used by the setters, so a change made after
            // this point marks the binding dirty again. executeBindingsOn then runs addContainer's
            // pending bindings immediately.
            mDirtyFlags = 0;
        }
        executeBindingsOn(addContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): addContainer
        flag 1 (0x2L): null
    flag mapping end*/
}
