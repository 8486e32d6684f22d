/*
 * Shows the loading-page root frame only while the bound Flag's state is 0, following the same
 * scheme as the error page with a different test value. setFlag and invalidateAll set dirty bits
 * under the lock and request a rebind. executeBindings copies and clears those bits, reads the
 * flag once and sets the frame's visibility.
 */
package com.zenletia.galtabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutViewLoadingPageBindingImpl extends LayoutViewLoadingPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id, so mapBindings only fills slot 0 with the root.
        sViewsWithIds = null;
    }

    public LayoutViewLoadingPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses one slot, the root FrameLayout, which the parent also exposes as loadingView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutViewLoadingPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the tag used to locate the root, then registers this binding on the root and
        // queues the initial full bind.
        this.loadingView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2. executeBindings tests 0x3, so either this
                // bit or setFlag's 0x1 triggers the visibility update.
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
        // Variable id 11 is the only one handled; other ids return false without touching any
        // state.
        if (11 == variableId) {
            setFlag((com.zenletia.galtabex.lesson.lessondetail.ui.adapter.Flag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFlag(@Nullable com.zenletia.galtabex.lesson.lessondetail.ui.adapter.Flag Flag) {
        this.mFlag = Flag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
            // Taking and zeroing the bits in one locked step means a setFlag that arrives after
            // this point schedules its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // 加载页显示
        int booleanViewGONEViewVISIBLE = 0;
        // flag.state
        int flagState = 0;
        // flag
        com.zenletia.galtabex.lesson.lessondetail.ui.adapter.Flag flag = mFlag;
        // flag.state == 0
        boolean flagStateZero = false;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null flag keeps flagState at 0, which counts as a match, so with no flag set
                // the loading frame is VISIBLE. Any state other than 0, such as 2, hides it.
                if (flag != null) {
                    // read flag.state
                    flagState = flag.getState();
                }


                // read flag.state == 0
                flagStateZero = (flagState) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(flagStateZero) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read flag.state == 0 ? View.VISIBLE : View.GONE
                booleanViewGONEViewVISIBLE = ((flagStateZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.loadingView.setVisibility(booleanViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
