/*
 * Binds the recommended-teacher item: a LinearLayout root holding an avatar ImageView and a name
 * TextView, with one variable, data. setData stores the teacher, sets dirty bit 0x1, notifies
 * observers and schedules a rebind, while invalidateAll sets bit 0x2 instead. executeBindings
 * takes and clears the flags, and if either bit was set, it writes the teacher's name into
 * textViewName.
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
 * Concrete binding for classroom_course_recommend_teacher_item: textViewName (binding_1) shows data.name.
 */
public class ClassroomCourseRecommendTeacherItemBindingImpl extends ClassroomCourseRecommendTeacherItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The avatar is found by its id and goes into slot 2, while the tagged name view goes into
        // slot 1.
        sViewsWithIds.put(R.id.imageViewAvatar, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ClassroomCourseRecommendTeacherItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ClassroomCourseRecommendTeacherItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags that mapBindings matched, so these views keep no leftover tag.
        this.textViewName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // A value of another type under BR.data throws ClassCastException in this cast, and any
        // other id returns false.
        if (BR.data == variableId) {
            setData((com.galtabex.classroom.model.bean.Recommend.Teacher) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.galtabex.classroom.model.bean.Recommend.Teacher Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells the property observers of this binding that data changed.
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
            // Resetting under the lock means a setData that arrives during this pass sets a fresh
            // bit and schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.String dataName = null;
        com.galtabex.classroom.model.bean.Recommend.Teacher data = mData;

        // Mask 0x3 covers both bits. After setData alone the flags are 0x1, and 0x1 & 0x3 = 1, so
        // the name is refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
                // With null data the name stays null, and the TextView shows empty text.
                if (data != null) {
                    // read data.name
                    dataName = data.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewName, dataName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
