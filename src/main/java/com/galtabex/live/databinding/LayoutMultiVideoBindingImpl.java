/*
 * Binds the multi-video layout by mapping its tree into three slots: 0 the root LinearLayout, 1
 * the included camera container binding, 2 parentView. One local field is reserved, and
 * onFieldChange maps its id 0 to cameraContainer, so an all-properties change there sets bit 0 of
 * mDirtyFlags. invalidateAll, hasPendingBindings and setLifecycleOwner each pass their work on to
 * cameraContainer as well. executeBindings clears this binding's flags and then runs the included
 * binding's pending work in the same pass.
 */
package com.galtabex.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.galtabex.live.R;

/**
 * Concrete binding for layout_multi_video. It has no variables of its own; it holds the included
 * layout_camera_container binding (slot 1) and runs its bindings along with its own.
 */
public class LayoutMultiVideoBindingImpl extends LayoutMultiVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 3 is the number of binding slots, the same count later passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Index 0 is the view holding the include, here the root; the included layout's binding is
        // placed in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_camera_container"},
            new int[] {1},
            new int[] {R.layout.layout_camera_container});
        sViewsWithIds = new SparseIntArray();
        // parent_view has no expression, so it is only looked up by id and stored in slot 2.
        sViewsWithIds.put(R.id.parent_view, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutMultiVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutMultiVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches the single case in onFieldChange, local field 0 for the
        // included binding.
        super(bindingComponent, root, 1
            , (com.galtabex.live.databinding.LayoutCameraContainerBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is this binding's own refresh-everything flag; bit 0 is kept for changes
                // reported by cameraContainer.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so the whole tree rebinds, not just this level.
        cameraContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here even when this binding's own
        // flags are clear.
        if (cameraContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as accepted, though none is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so both follow one lifecycle.
        cameraContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCameraContainer((com.galtabex.live.databinding.LayoutCameraContainerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCameraContainer(com.galtabex.live.databinding.LayoutCameraContainerBinding CameraContainer, int fieldId) {
        // Field id 0 is the all-properties change id; any other field id of the include is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change arriving during this pass
            // sets them again for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's bindings after this binding's own flags are cleared.
        executeBindingsOn(cameraContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cameraContainer
        flag 1 (0x2L): null
    flag mapping end*/
}
