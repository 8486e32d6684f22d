/*
 * Concrete binding for layout_live_menu_pop that shows or hides the share button and a companion
 * view according to showShareBtn. The constructor gathers the layout's views into a five-slot
 * array and sets an invalidate-all dirty bit, and setShowShareBtn sets a second bit.
 * executeBindings, run after requestRebind, takes and clears the bits under synchronized(this)
 * before applying visibility.
 */
package com.zenletia.galtabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

public class LayoutLiveMenuPopBindingImpl extends LayoutLiveMenuPopBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 hold views found by id alone; the remaining slots come from binding tags.
        sViewsWithIds.put(R.id.player_refresh, 3);
        sViewsWithIds.put(R.id.player_feedback, 4);
    }
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final View mboundView2;

    public LayoutLiveMenuPopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutLiveMenuPopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.playerShare.setTag(null);
        // setRootTag records this binding on the root, where DataBindingUtil.getBinding can find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; assigning rather than ORing also replaces the
                // all-ones start value of mDirtyFlags.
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
        // 39 is the generated id of the showShareBtn variable
        if (39 == variableId) {
            // The cast unboxes the Object, so a null or non-Boolean value throws instead of
            // returning false.
            setShowShareBtn((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowShareBtn(boolean ShowShareBtn) {
        this.mShowShareBtn = ShowShareBtn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock lets a setter that runs during this pass
            // set fresh bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int showShareBtnViewVISIBLEViewGONE = 0;
        boolean showShareBtn = mShowShareBtn;

        // 0x3 covers both the variable bit and the invalidate-all bit. If nothing is set after
        // construction, the flags are 0x2 and showShareBtn is false, so both views become GONE; a
        // later setShowShareBtn(true) marks 0x1 and the next pass makes them VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            if (showShareBtn) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }

                // read showShareBtn ? View.VISIBLE : View.GONE
            showShareBtnViewVISIBLEViewGONE = ((showShareBtn) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView2.setVisibility(showShareBtnViewVISIBLEViewGONE);
            this.playerShare.setVisibility(showShareBtnViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
