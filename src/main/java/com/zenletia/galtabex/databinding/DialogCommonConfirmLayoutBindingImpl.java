/*
 * Concrete binding for the confirm dialog that copies the title and content strings into their
 * text views and hides each view when its string is null or empty. setTitle and setContent store
 * the value, set a dirty bit (0x2 for title, 0x1 for content) and request a rebind.
 * executeBindings then clears the bits and updates only the views whose bits were set.
 * invalidateAll sets bit 0x4, which both update masks include.
 */
package com.zenletia.galtabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

public class DialogCommonConfirmLayoutBindingImpl extends DialogCommonConfirmLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id instead of by binding tag, each mapped to its slot in the bindings
        // array: cancel to 3, divider to 4, confirm to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_cancel, 3);
        sViewsWithIds.put(R.id.line_between_2_btn, 4);
        sViewsWithIds.put(R.id.dialog_confirm, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogCommonConfirmLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogCommonConfirmLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's order, so the slots are reordered:
        // cancel 3, confirm 5, content 2, title 1, divider 4. There are zero observable local
        // fields because both variables are plain strings.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.dialogContent.setTag(null);
        this.dialogTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Ids 3 and 46 are the only variables of this layout; any other id returns false.
        if (3 == variableId) {
            setContent((java.lang.String) variable);
        }
        else if (46 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable java.lang.String Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no case to handle and every callback
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits together, so a setter called during binding leaves
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String content = mContent;
        java.lang.String title = mTitle;

        // 0x5 is the content bit plus full invalidate, and 0x6 is the title bit plus full
        // invalidate.
        if ((dirtyFlags & 0x5L) != 0) {
            // read android.text.TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE
            if((dirtyFlags & 0x5L) != 0) {
                if(android.text.TextUtils.isEmpty(content)) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // read android.text.TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE
            if((dirtyFlags & 0x6L) != 0) {
                if(android.text.TextUtils.isEmpty(title)) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogContent, content);
            // TextUtils.isEmpty treats null and "" alike, so either one hides the view with GONE,
            // which also gives up its space. For example, setTitle("") sets only 0x2, so the title
            // is hidden and the content view is left as it was.
            this.dialogContent.setVisibility(((android.text.TextUtils.isEmpty(content)) ? View.GONE : View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogTitle, title);
            this.dialogTitle.setVisibility(((android.text.TextUtils.isEmpty(title)) ? View.GONE : View.VISIBLE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
