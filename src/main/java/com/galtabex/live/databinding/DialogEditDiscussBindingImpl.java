/*
 * Concrete binding for the edit-discussion dialog. setGag, or setVariable with the gag id, stores
 * the flag, raises a bit in mDirtyFlags and requests a rebind. executeBindings later reads and
 * clears those bits under the instance lock and pushes the flag to the views. When gag is true the
 * commit text view becomes non-clickable and true is handed to BindingAdapter.visible for the
 * second text view; when gag is false, the reverse.
 */
package com.galtabex.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.BR;
import com.galtabex.live.BindingAdapter;
import com.galtabex.live.R;

public class DialogEditDiscussBindingImpl extends DialogEditDiscussBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the edit field is found by its id, at slot 3 of the bindings array; slots 0 to 2
        // are located by their binding tags, which is why the constructor clears tags on those
        // three views only.
        sViewsWithIds.put(R.id.commit_discuss_edit, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public DialogEditDiscussBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogEditDiscussBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            );
        this.commitDiscuss.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the full-refresh bit 0x2, so any pending gag bit is
                // replaced, and executeBindings still runs both updates because it tests the mask
                // 0x3.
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
        // Any other id returns false, telling the caller this binding has no such variable; a null
        // variable here would throw when unboxed to boolean.
        if (BR.gag == variableId) {
            setGag((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGag(boolean Gag) {
        this.mGag = Gag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.gag);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        boolean gag = mGag;

        boolean commitDiscussCGag = false;

        // Worked case: after setGag(true) the mask is 0x1, and 0x1 & 0x3 is nonzero, so the commit
        // view gets clickable false and the second text view is passed true; a fresh invalidateAll
        // gives 0x2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {
            // the commit button is clickable only when not gagged
            commitDiscussCGag = !gag;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.commitDiscuss.setClickable(commitDiscussCGag);
            BindingAdapter.visible(this.mboundView2, gag);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gag
        flag 1 (0x2L): null
    flag mapping end*/
}
