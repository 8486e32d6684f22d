/*
 * Has no ids, so mapBindings fills a single slot with the root TextView. setData stores the event,
 * sets flag 0x1, notifies BR.data and requests a rebind; invalidateAll sets flag 0x2 instead. On
 * the rebind, executeBindings takes and clears the flags. When either bit is set (mask 0x3), it
 * reads the event's text and puts it into the view.
 */
package com.galtabex.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.BR;

/**
 * Concrete binding for layout_event_info: the root text view shows data.event.
 */
public class LayoutEventInfoBindingImpl extends LayoutEventInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public LayoutEventInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutEventInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A bit of its own beside data's 0x1, so a full refresh still passes the 0x3 test
                // in executeBindings.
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
        // Only BR.data is accepted; for any other id the method returns false without storing
        // anything.
        if (BR.data == variableId) {
            setData((com.galtabex.live.event.LiveEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.galtabex.live.event.LiveEvent Data) {
        this.mData = Data;
        synchronized(this) {
            // OR keeps a pending 0x2, so both causes are served by one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galtabex.live.event.LiveEvent data = mData;
        java.lang.String dataEvent = null;

        // Example: setData(e) after the first pass leaves 0x1, and 0x1 & 0x3 = 1, so the text is
        // refreshed; with no flags set, the view is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null event leaves dataEvent null, which setText shows as empty text.
                if (data != null) {
                    // read data.event
                    dataEvent = data.getEvent();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, dataEvent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
