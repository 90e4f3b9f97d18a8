/*
 * Connects the views under the root ConstraintLayout to ActivityExternalContactBinding: a toolbar,
 * a list, letter index views, a group, an empty view wrapped by LayoutExternalContactEmptyBinding,
 * and an included LayoutAddExternalMemberBinding kept as addContainer. addContainer is the one
 * observed child. Its changes mark this binding dirty. Invalidation, pending checks, the lifecycle
 * owner and binding passes are all passed on to it, so parent and child refresh together.
 */
package com.ixlevel.whochat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevel.whochat.R;

public class ActivityExternalContactBindingImpl extends ActivityExternalContactBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include inside the root (slot 0), named layout_add_external_member with layout
        // R.layout.layout_add_external_member, is bound into slot 2; 9 is the bindings array size.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_add_external_member"},
            new int[] {2},
            new int[] {R.layout.layout_add_external_member});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty_view, 1);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.contact_list, 4);
        sViewsWithIds.put(R.id.llyt_tin, 5);
        sViewsWithIds.put(R.id.tv_letter, 6);
        sViewsWithIds.put(R.id.sb_sidebar, 7);
        sViewsWithIds.put(R.id.data_group, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityExternalContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityExternalContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for addContainer; the empty view gets its own
        // binding only if slot 1 was filled, otherwise that field is null.
        super(bindingComponent, root, 1
            , (com.ixlevel.whochat.databinding.LayoutAddExternalMemberBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (bindings[1] != null) ? com.ixlevel.whochat.databinding.LayoutExternalContactEmptyBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.FrameLayout) bindings[5]
            , (com.ixlevel.whochat.ui.view.sort.SideBar) bindings[7]
            , (com.ixlevel.whochat.ui.view.OcToolBar) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Makes this the containing binding of addContainer, so a rebind the child requests is
        // scheduled through this binding.
        setContainedBinding(this.addContainer);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit, while bit 0x1 belongs to addContainer changes,
                // so the two causes stay apart.
                mDirtyFlags = 0x2L;
        }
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
        // The child's pending work counts too, because executeBindings runs it.
        if (addContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        addContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAddContainer((com.ixlevel.whochat.databinding.LayoutAddExternalMemberBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAddContainer(com.ixlevel.whochat.databinding.LayoutAddExternalMemberBinding AddContainer, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-object change: such a notice sets bit 0x1, so
            // hasPendingBindings is true until the next pass resets the flags to 0. Other field
            // ids return false and ask for no rebind.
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
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings in the same pass, after this binding's own flags are
        // cleared.
        executeBindingsOn(addContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): addContainer
        flag 1 (0x2L): null
    flag mapping end*/
}
