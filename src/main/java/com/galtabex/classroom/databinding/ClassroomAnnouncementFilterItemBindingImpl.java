/*
 * Implements the filter bar binding with a dirty-flag bitmask. Each setter stores its Boolean,
 * sets its own bit and requests a rebind; executeBindings later takes and clears the mask under
 * the lock and updates only the views whose inputs changed. showQuestion drives buttonPutQuestion
 * through the visible adapter, and isJustShowTeacher drives the checked state of
 * checkboxJustShowTeacher; buttonComment and buttonShowAnnouncement are only looked up, never
 * bound.
 */
package com.galtabex.classroom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtabex.classroom.BR;
import com.galtabex.classroom.R;

public class ClassroomAnnouncementFilterItemBindingImpl extends ClassroomAnnouncementFilterItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions are mapped by id to fixed slots 3 and 4 of the
        // bindings array; slots 0 to 2 are found through the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonShowAnnouncement, 3);
        sViewsWithIds.put(R.id.buttonComment, 4);
    }

    public ClassroomAnnouncementFilterItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ClassroomAnnouncementFilterItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.CheckBox) bindings[1]
            );
        // Clears the tags that were used to locate these views during mapping, then gives the root
        // the binding's own tag.
        this.announcementAndFilterView.setTag(null);
        this.buttonPutQuestion.setTag(null);
        this.checkboxJustShowTeacher.setTag(null);
        setRootTag(root);
        // Marks every binding dirty so the first pass writes both bound views even if no variable
        // is ever set.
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
        // An unknown variable id leaves state untouched and returns false, which tells the caller
        // the variable does not belong to this layout.
        if (BR.showQuestion == variableId) {
            setShowQuestion((Boolean) variable);
        }
        else if (BR.isJustShowTeacher == variableId) {
            setIsJustShowTeacher((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowQuestion(@Nullable Boolean ShowQuestion) {
        this.mShowQuestion = ShowQuestion;
        synchronized(this) {
            // Bit 0x1 marks showQuestion; requestRebind only schedules a pass, so several setter
            // calls made before it runs are bound together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showQuestion);
        super.requestRebind();
    }
    public void setIsJustShowTeacher(@Nullable Boolean IsJustShowTeacher) {
        this.mIsJustShowTeacher = IsJustShowTeacher;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isJustShowTeacher);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is observable, so there are no field listeners to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock, so a setter running during this pass sets
        // fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showQuestion = mShowQuestion;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowQuestion = false;
        java.lang.Boolean isJustShowTeacher = mIsJustShowTeacher;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsJustShowTeacher = false;

        // 0x5 means showQuestion or the full-invalidate bit 0x4. For example, after only
        // setIsJustShowTeacher the mask is 0x2, so this test fails and the button is left as it
        // was; safeUnbox turns null into false.
        if ((dirtyFlags & 0x5L) != 0) {



                    // read ViewDataBinding.safeUnbox(showQuestion)
                    androidxDatabindingViewDataBindingSafeUnboxShowQuestion = ViewDataBinding.safeUnbox(showQuestion);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                    // read ViewDataBinding.safeUnbox(isJustShowTeacher)
                    androidxDatabindingViewDataBindingSafeUnboxIsJustShowTeacher = ViewDataBinding.safeUnbox(isJustShowTeacher);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.galtabex.live.BindingAdapter.visible(this.buttonPutQuestion, androidxDatabindingViewDataBindingSafeUnboxShowQuestion);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkboxJustShowTeacher, androidxDatabindingViewDataBindingSafeUnboxIsJustShowTeacher);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showQuestion
        flag 1 (0x2L): isJustShowTeacher
        flag 2 (0x4L): null
    flag mapping end*/
}
