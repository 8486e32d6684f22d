/*
 * Concrete binding for acty_connect_we. A static table maps each view id to a slot in an 18-entry
 * array, and mapBindings fills that array from the inflated root. The private constructor then
 * casts each slot to its view type and hands them to the base in parameter order, with slot 0
 * being the root NestedScrollView. The layout has no variables or observed fields, so the
 * dirty-flag cycle only sets and clears one bit and executeBindings sets no view properties.
 */
package com.zenletia.galtabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

public class ActyConnectWeBindingImpl extends ActyConnectWeBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indexes the private constructor reads: connect_feed is
        // stored at 10, so bindings[10] becomes connectFeed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gl_1, 1);
        sViewsWithIds.put(R.id.gl_2, 2);
        sViewsWithIds.put(R.id.gl_3, 3);
        sViewsWithIds.put(R.id.iv_1, 4);
        sViewsWithIds.put(com.ganweixueyuan.app.R.id.tv_item_1, 5);
        sViewsWithIds.put(com.ganweixueyuan.app.R.id.tv_item_2, 6);
        sViewsWithIds.put(com.ganweixueyuan.app.R.id.tv_item_3, 7);
        sViewsWithIds.put(R.id.tv_item_4, 8);
        sViewsWithIds.put(R.id.tv_item_5, 9);
        sViewsWithIds.put(com.ganweixueyuan.app.R.id.connect_feed, 10);
        sViewsWithIds.put(R.id.tv_item_6, 11);
        sViewsWithIds.put(R.id.tv_item_7, 12);
        sViewsWithIds.put(R.id.tv_item_8, 13);
        sViewsWithIds.put(R.id.tv_item_9, 14);
        sViewsWithIds.put(R.id.tv_item_10, 15);
        sViewsWithIds.put(com.ganweixueyuan.app.R.id.connect_custom_service, 16);
        sViewsWithIds.put(R.id.iv_2, 17);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ActyConnectWeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots are the root at slot 0 plus the 17 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActyConnectWeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // The root's tag is cleared and then set through setRootTag, so a later lookup on this
        // root finds this binding.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first pass goes through
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, since no variables need further bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from invalidateAll until executeBindings clears the flags.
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
            // With no variables to store, the id and value are ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock keeps a concurrent invalidateAll from being lost: it
        // either lands before the read or leaves a fresh nonzero flag.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
