/*
 * Drives the visibility of the error-page layout's root FrameLayout from a Flag: the frame is
 * shown only when the flag's state equals 2 and is GONE otherwise. setFlag and invalidateAll set a
 * dirty bit in mDirtyFlags under the instance lock and request a rebind. executeBindings later
 * takes a copy of those bits, reads the flag once and applies the visibility.
 */
package com.zenletia.galtabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

public class LayoutViewErrorPageBindingImpl extends LayoutViewErrorPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the two child view ids to slots 1 and 2 of the bindings array; slot 0 holds the
        // root frame.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.error_page_message, 1);
        sViewsWithIds.put(R.id.empty_page_btn, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutViewErrorPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-element array, one entry per bound view, before the private
        // constructor casts the entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutViewErrorPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 2 before slot 1, so the parent receives the button view first and the
        // message view second. The local field count is 0 because nothing observable is tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root frame. It then records this
        // binding on the root and queues the first full bind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-refresh bit 0x2 rather than OR-ing it in. executeBindings tests
                // the mask 0x3, so this bit and setFlag's 0x1 lead to the same update.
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
        // Only variable id 11 is accepted; any other id leaves the state unchanged and returns
        // false.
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
            // Copying and clearing the bits in one locked step keeps a racing setFlag from being
            // lost, because it sets a fresh bit after the copy and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // flag
        com.zenletia.galtabex.lesson.lessondetail.ui.adapter.Flag flag = mFlag;
        // flag.state
        int flagState = 0;
        // 错误页显示
        int booleanViewGONEViewVISIBLE = 0;
        // flag.state == 2
        boolean flagStateTwo = false;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null flag leaves flagState at 0, so the frame becomes GONE. For example, state
                // 2 gives VISIBLE, while state 0, 1 or any other value gives GONE.
                if (flag != null) {
                    // read flag.state
                    flagState = flag.getState();
                }


                // read flag.state == 2
                flagStateTwo = (flagState) == (2);
            if((dirtyFlags & 0x3L) != 0) {
                if(flagStateTwo) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read flag.state == 2 ? View.VISIBLE : View.GONE
                booleanViewGONEViewVISIBLE = ((flagStateTwo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setVisibility(booleanViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
