/*
 * Concrete binding for layout_base_actionbar_activity that pulls the root LinearLayout, the
 * content frame and four included bindings (title, loading, empty, error) out of the inflated
 * tree. Setters and child-change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings then clears those bits and pushes the Flag into the loading, empty and error
 * pages. It shows the content frame only when the flag's state is 3, passes the title data to the
 * title bar and finally runs each child's pending bindings.
 */
package com.zenletia.galtabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.ui.BaseDatabindingActivity;
import com.zenletia.galtabex.lesson.lessondetail.ui.adapter.Flag;

public class LayoutBaseActionbarActivityBindingImpl extends LayoutBaseActionbarActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0, the content frame at 1 and the four included layouts at 2 to
        // 5, all declared inside the root at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"view_common_title_layout", "layout_view_loading_page", "layout_view_empty_page", "layout_view_error_page"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.view_common_title_layout, R.layout.layout_view_loading_page, R.layout.layout_view_empty_page, R.layout.layout_view_error_page});
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LayoutViewLoadingPageBinding mboundView01;
    @NonNull
    private final LayoutViewEmptyPageBinding mboundView02;

    public LayoutBaseActionbarActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutBaseActionbarActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: slot 0 is titleRl and slot 1 is errorView, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (FrameLayout) bindings[1]
            , (LayoutViewErrorPageBinding) bindings[5]
            , (ViewCommonTitleLayoutBinding) bindings[2]
            );
        // Clears the tags on the content frame and root view before setRootTag records this
        // binding on root.
        this.content.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (LayoutViewLoadingPageBinding) bindings[3];
        // The loading and empty pages are private here but still registered as contained, so they
        // share this binding's rebind and lifecycle handling.
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (LayoutViewEmptyPageBinding) bindings[4];
        setContainedBinding(this.mboundView02);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit, which both masks in executeBindings include, so
                // every view update runs. The children are invalidated too because each keeps its
                // own flags.
                mDirtyFlags = 0x10L;
        }
        titleRl.invalidateAll();
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        errorView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts, since executeBindings runs all four
        // children.
        if (titleRl.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (errorView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 and 47 are the ids of flag and titleData, the same values passed to
        // notifyPropertyChanged below, and any other id is rejected with false.
        if (11 == variableId) {
            setFlag((Flag) variable);
        }
        else if (47 == variableId) {
            setTitleData((BaseDatabindingActivity.TitleInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFlag(@Nullable Flag Flag) {
        this.mFlag = Flag;
        synchronized(this) {
            // Bit 0x4 selects the flag updates in executeBindings, and property listeners are
            // notified before the rebind is scheduled.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setTitleData(@Nullable BaseDatabindingActivity.TitleInfo TitleData) {
        this.mTitleData = TitleData;
        synchronized(this) {
            // Bit 0x8 selects only the title update, through mask 0x18.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Propagates the owner to all four included bindings so they observe with the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.titleRl.setLifecycleOwner(lifecycleOwner);
        this.mboundView01.setLifecycleOwner(lifecycleOwner);
        this.mboundView02.setLifecycleOwner(lifecycleOwner);
        this.errorView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleRl((ViewCommonTitleLayoutBinding) object, fieldId);
            case 1 :
                return onChangeErrorView((LayoutViewErrorPageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleRl(ViewCommonTitleLayoutBinding TitleRl, int fieldId) {
        // Field id 0 is the catch-all change of the child binding. Recording bit 0x1 and returning
        // true makes the base schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorView(LayoutViewErrorPageBinding ErrorView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called while the views update
            // marks a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Flag flag = mFlag;
        int flagState = 0;
        int flagViewVISIBLEViewINVISIBLE = 0;
        boolean flagStateFlagSTATENORMAL = false;
        BaseDatabindingActivity.TitleInfo titleData = mTitleData;

        // Mask 0x14 is the flag bit 0x4 or the invalidate-all bit 0x10. A null flag leaves
        // flagState at 0, so the content is hidden. For example, a flag whose getState() returns 3
        // makes the content VISIBLE, and any other value makes it INVISIBLE.
        if ((dirtyFlags & 0x14L) != 0) {

                if (flag != null) {
                    // read Flag.state
                    flagState = flag.getState();
                }
                // state 3 is the normal (content) state
                flagStateFlagSTATENORMAL = flagState == 3;
            // These bits only record, in the local copy, which branch was taken according to the
            // flag mapping.
            if((dirtyFlags & 0x14L) != 0) {
                if(flagStateFlagSTATENORMAL) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                flagViewVISIBLEViewINVISIBLE = flagStateFlagSTATENORMAL ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.content.setVisibility(flagViewVISIBLEViewINVISIBLE);
            // The same Flag, even when null, is pushed into the error, loading and empty pages.
            this.errorView.setFlag(flag);
            this.mboundView01.setFlag(flag);
            this.mboundView02.setFlag(flag);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleRl.setTitleData(titleData);
        }
        // Runs after the setters above so each child binds with the values just passed in.
        executeBindingsOn(titleRl);
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
        executeBindingsOn(errorView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleRl
        flag 1 (0x2L): errorView
        flag 2 (0x4L): flag
        flag 3 (0x8L): titleData
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): flag.state is not normal
        flag 6 (0x40L): flag.state is normal
    flag mapping end*/
}
