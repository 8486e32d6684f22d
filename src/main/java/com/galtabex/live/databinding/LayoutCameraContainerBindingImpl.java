/*
 * Concrete binding for the camera container. setCameraOpened, or setVariable with the cameraOpened
 * id, stores the flag, raises dirty bit 0x1 and requests a rebind, and executeBindings applies it
 * in one pass. When the flag is true the camera view is passed true for visibility, the default
 * image is passed false, and the button gets the close_camera string. When the flag is false all
 * three swap, and the button gets the open_camera string.
 */
package com.galtabex.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.BR;
import com.galtabex.live.R;

public class LayoutCameraContainerBindingImpl extends LayoutCameraContainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the plain view is mapped by id, to slot 4; slots 0 to 3 are found by binding tags,
        // so the constructor clears tags on those four views but leaves this one.
        sViewsWithIds.put(R.id.view, 4);
    }

    public LayoutCameraContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutCameraContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.galtabex.camera.KLiveCamera) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[4]
            );
        this.cameraView.setTag(null);
        this.defualtImage.setTag(null);
        this.openCameraBtn.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-refresh bit 0x2 lies inside the 0x3 mask tested in executeBindings, so the
                // next pass recomputes everything even if setCameraOpened was never called and the
                // flag is still false.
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
        if (BR.cameraOpened == variableId) {
            setCameraOpened((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCameraOpened(boolean CameraOpened) {
        this.mCameraOpened = CameraOpened;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cameraOpened);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and reset under the same lock that setCameraOpened takes, so a flag
        // change made while the views update leaves a new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        boolean cameraOpened = mCameraOpened;

        java.lang.String openCameraBtnAndroidStringCloseCameraOpenCameraOpenCameraBtnAndroidStringCloseCamera = null;
        boolean notCameraOpened = false;

        if ((dirtyFlags & 0x3L) != 0) {
                if (cameraOpened) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
        }
        // Worked case: after setCameraOpened(false) the mask is 0x1, so this block runs with
        // cameraOpened false; it picks the open_camera string from the button's resources and sets
        // notCameraOpened to true.
        if ((dirtyFlags & 0x3L) != 0) {

                        // read cameraOpened ? openCameraBtn.getResources().getString(R.string.close_camera) : openCameraBtn.getResources().getString(R.string.open_camera)
                        openCameraBtnAndroidStringCloseCameraOpenCameraOpenCameraBtnAndroidStringCloseCamera = ((cameraOpened) ? (openCameraBtn.getResources().getString(R.string.close_camera)) : (openCameraBtn.getResources().getString(R.string.open_camera)));
            notCameraOpened = !cameraOpened;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The two visibility calls go through BindingAdapter.visible with opposite flags, so
            // exactly one of cameraView and defualtImage receives true on any pass.
            com.galtabex.live.BindingAdapter.visible(this.cameraView, cameraOpened);
            com.galtabex.live.BindingAdapter.visible(this.defualtImage, notCameraOpened);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openCameraBtn, openCameraBtnAndroidStringCloseCameraOpenCameraOpenCameraBtnAndroidStringCloseCamera);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cameraOpened
        flag 1 (0x2L): null
    flag mapping end*/
}
