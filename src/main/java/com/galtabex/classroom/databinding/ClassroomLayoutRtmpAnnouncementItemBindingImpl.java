/*
 * Binds one announcement item: a LinearLayout root with the announcement text, a time view and an
 * open-detail view. Its one variable, data, has the live module's announcement type. setData
 * stores the value, sets dirty bit 0x1, notifies observers and schedules a rebind, while
 * invalidateAll sets bit 0x2. executeBindings copies and clears the flags under the lock, and if
 * either bit was set it writes data.announcement to announcementContent.
 */
package com.galtabex.classroom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtabex.classroom.BR;
import com.galtabex.classroom.R;

/**
 * Concrete binding for classroom_layout_rtmp_announcement_item: announcementContent (binding_1) shows
 * data.announcement.
 */
public class ClassroomLayoutRtmpAnnouncementItemBindingImpl extends ClassroomLayoutRtmpAnnouncementItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // timeView and openDetail are found by their ids and go into slots 2 and 3, while the
        // tagged announcement text goes into slot 1.
        sViewsWithIds.put(R.id.timeView, 2);
        sViewsWithIds.put(R.id.openDetail, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ClassroomLayoutRtmpAnnouncementItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root, the announcement text, the time view and the open-detail view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ClassroomLayoutRtmpAnnouncementItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are handed to the base class in the order of its parameters, not slot order:
        // 1, then 3, then 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tag that placed this view in slot 1.
        this.announcementContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. It lies outside setData's 0x1 but inside the 0x3
                // mask used below.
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
        // Any other id returns false, and a value of the wrong type throws ClassCastException in
        // the cast.
        if (BR.data == variableId) {
            setData((com.galtabex.live.rtmp.room.bean.AnnouncementData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.galtabex.live.rtmp.room.bean.AnnouncementData Data) {
        this.mData = Data;
        synchronized(this) {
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
            // The lock lets a setData on another thread add its bit for the next pass instead of
            // being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataAnnouncement = null;
        com.galtabex.live.rtmp.room.bean.AnnouncementData data = mData;

        // Example: after invalidateAll alone the flags are 0x2, and 0x2 & 0x3 = 2, so the text is
        // rewritten even though data has not changed.
        if ((dirtyFlags & 0x3L) != 0) {
                // Null data leaves the text null, which shows as empty.
                if (data != null) {
                    // read data.announcement
                    dataAnnouncement = data.getAnnouncement();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.announcementContent, dataAnnouncement);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
