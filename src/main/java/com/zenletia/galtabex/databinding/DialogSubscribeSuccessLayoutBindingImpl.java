/*
 * Wraps an inflated dialog_subscribe_success_layout whose LinearLayout root holds two TextViews
 * found by id. The public constructor maps them into a three-slot array, and the private one hands
 * subscribe_confirm (slot 2) and subscribe_success_tip (slot 1) to the superclass and marks the
 * binding dirty. setVariable routes one id to setQqVisible, which only stores mQqVisible.
 * mDirtyFlags is guarded by the instance lock: invalidateAll sets it, hasPendingBindings reads it
 * and executeBindings clears it.
 */
package com.zenletia.galtabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

/**
 * Concrete binding for dialog_subscribe_success_layout. qqVisible is stored but no view uses it,
 * so executing bindings only clears the dirty flags.
 */
public class DialogSubscribeSuccessLayoutBindingImpl extends DialogSubscribeSuccessLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subscribe_success_tip, 1);
        sViewsWithIds.put(R.id.subscribe_confirm, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogSubscribeSuccessLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 covers the root at slot 0 and the two id'd TextViews at slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogSubscribeSuccessLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 (0x1) is reserved for qqVisible, so the full-rebind bit here is 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 30 is qqVisible in the BR of the other modules; this module has no BR class.
        if (30 == variableId) {
            // The cast unboxes the value, so a null or non-Boolean argument throws instead of
            // returning false.
            setQqVisible((boolean) variable);
        }
        else {
            // Any other id yields false, which tells the caller the variable was not handled.
            variableSet = false;
        }
            return variableSet;
    }

    public void setQqVisible(boolean QqVisible) {
        // Only the field changes: no dirty bit is set and no rebind is requested, so
        // hasPendingBindings does not change.
        this.mQqVisible = QqVisible;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no id matches and false means no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a concurrent invalidateAll lands either
        // before the copy or after the clear, leaving its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): qqVisible
        flag 1 (0x2L): null
    flag mapping end*/
}
