/*
 * Turns the gag and clickable inputs into the discussion-input dialog's view state. A gag shows
 * the banned text and disables the edit text, while the clickable flag sets the send button's
 * clickability and text color. Setters record a dirty bit (0x1 gag, 0x2 clickable) and request a
 * rebind. executeBindings swaps the bits out under the object's lock and touches only the views
 * whose inputs changed. The two inputs are independent, so a gag does not by itself change the
 * send button.
 */
package com.galtabex.classroom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtabex.classroom.BR;
import com.galtabex.classroom.R;

public class ClassroomEditDiscussDialogBindingImpl extends ClassroomEditDiscussDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The image has no binding expression, so it is found by its id and placed in slot 4 of
        // the five-slot binding array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 4);
    }

    /**
     * Starts with all bits set, so a binding is reported pending before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ClassroomEditDiscussDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ClassroomEditDiscussDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.galtabex.classroom.view.widget.KcEdittext) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.bannedTextView.setTag(null);
        this.editText.setTag(null);
        this.rootView.setTag(null);
        this.sendButton.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets all four bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks executeBindings tests (0x5 and 0x6), so both groups
                // of views are redrawn.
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
        if (BR.gag == variableId) {
            // The (boolean) cast unboxes the value: null throws NullPointerException, and a
            // non-Boolean throws ClassCastException.
            setGag((boolean) variable);
        }
        else if (BR.clickable == variableId) {
            setClickable((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGag(boolean Gag) {
        this.mGag = Gag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.gag);
        super.requestRebind();
    }
    @Override
    public void setClickable(@Nullable Boolean Clickable) {
        this.mClickable = Clickable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickable);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger work here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock keeps a setter that races with this pass
            // from being lost; it simply marks the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean gag = mGag;
        java.lang.Boolean clickable = mClickable;
        boolean editTextEnabledNotGag = false;
        boolean gagTextViewVisibleEditTextEnabledSendButtonClickableClickable = false;
        int sendButtonTextColorAndroidColorClassroomEditDiscussDialogEnableAndroidColorClassroomEditDiscussDialogDisable = 0;


        // Example: gag true gives editTextEnabledNotGag false, so the banned text's visible flag
        // is true and the edit text is disabled.
        if ((dirtyFlags & 0x5L) != 0) {

                // read !gag
                editTextEnabledNotGag = !gag;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null clickable unboxes to false, which makes the send button not clickable and
            // gives it the disable color. Bits 0x8 and 0x10 are set only in the local copy.
            gagTextViewVisibleEditTextEnabledSendButtonClickableClickable = androidx.databinding.ViewDataBinding.safeUnbox(clickable);
            if((dirtyFlags & 0x6L) != 0) {
                if(gagTextViewVisibleEditTextEnabledSendButtonClickableClickable) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read clickable ? @color/classroom_edit_discuss_dialog_enable : @color/classroom_edit_discuss_dialog_disable
                sendButtonTextColorAndroidColorClassroomEditDiscussDialogEnableAndroidColorClassroomEditDiscussDialogDisable = ((gagTextViewVisibleEditTextEnabledSendButtonClickableClickable) ? (getColorFromResource(sendButton, R.color.classroom_edit_discuss_dialog_enable)) : (getColorFromResource(sendButton, R.color.classroom_edit_discuss_dialog_disable)));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.galtabex.live.BindingAdapter.visible(this.bannedTextView, gag);
            // The edit text is enabled exactly when there is no gag.
            this.editText.setEnabled(editTextEnabledNotGag);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Clickability and color are set together, so the color always matches whether taps
            // are accepted.
            this.sendButton.setClickable(gagTextViewVisibleEditTextEnabledSendButtonClickableClickable);
            this.sendButton.setTextColor(sendButtonTextColorAndroidColorClassroomEditDiscussDialogEnableAndroidColorClassroomEditDiscussDialogDisable);
        }
    }
}
