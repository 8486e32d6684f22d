/*
 * Binds one storage location entry to a row of views: a name label, total, used and left size
 * labels, a progress bar and an image whose background shows whether the location is selected.
 * setStorageLocation stores the bean, registers it as observed local field 0 and marks it dirty.
 * Later property changes inside the bean arrive through onFieldChange, which turns each property
 * id into its own dirty bit. executeBindings takes and clears those bits, recomputes only the
 * values whose bits are set, and writes them into the matching views. Sizes are formatted with
 * FileUtils.byte2Human, and the progress bar is filled by
 * StorageLocationAdapter.setSeekBarProgress from the free and total values.
 */
package com.zenletia.galtabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.utils.FileUtils;

public class ActyStorageLocationItemBindingImpl extends ActyStorageLocationItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    /**
     * Collects the root and the six tagged child views into a seven-element array indexed by
     * binding tag, with no included layouts and no views looked up by id.
     */
    public ActyStorageLocationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActyStorageLocationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; slot 0 holds the StorageLocation bean
        // that setStorageLocation registers.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // The tag was needed only to find the view in mapBindings, so clearing it leaves the
        // view's tag empty.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.storageChangeItemLl.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even before any
        // StorageLocation is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-invalidate bit, and every update mask in executeBindings
                // contains it, so all views are rewritten.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-invalidate bit, means a change has not yet been
            // consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 belongs to this layout; any other id returns false so the caller
        // knows the variable was not taken.
        if (41 == variableId) {
            setStorageLocation((com.zenletia.galtabex.setting.model.bean.StorageLocation) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStorageLocation(@Nullable com.zenletia.galtabex.setting.model.bean.StorageLocation StorageLocation) {
        // Moves the property-change listener to this bean at local field 0, so later changes
        // inside the bean reach onFieldChange.
        updateRegistration(0, StorageLocation);
        this.mStorageLocation = StorageLocation;
        synchronized(this) {
            // Bit 0x1 is in every update mask, so replacing the bean refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStorageLocation((com.zenletia.galtabex.setting.model.bean.StorageLocation) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id reported by the observed bean to a dirty bit: 0 (all properties) to 0x1,
     * 42 to 0x2, 48 to 0x4, 12 to 0x8 and 35 to 0x10. An unknown id returns false and schedules
     * nothing.
     */
    private boolean onChangeStorageLocation(com.zenletia.galtabex.setting.model.bean.StorageLocation StorageLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock, so a change arriving while binding
        // runs sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Long totalBrain = null;
        java.lang.Long freeBrain = null;
        java.lang.String userUsedSize = null;
        boolean selectedLocation = false;
        java.lang.String userLeftSize = null;
        com.zenletia.galtabex.setting.model.bean.StorageLocation StorageLocation = mStorageLocation;
        java.lang.String storageNameStorageLocation = null;
        java.lang.String userTotalSize = null;
        android.graphics.drawable.Drawable androidBackgroundMboundView4AndroidBackgroundDrawableStorageLocationOvalProgressbarSelectedBgMboundView4AndroidBackgroundDrawableStorageLocationOvalProgressbarUnselectedBg = null;
        // Primitive copies used for the size arithmetic; they stay 0 when the bean is null.
        long freeBrainStorageLocation = 0;
        long totalBrainStorageLocation = 0;

        // 0x3f covers all six input bits. Each inner mask joins the bean and invalidate bits 0x21
        // with the property bit of what it reads: 0x10 for selection, 0x2 for the name, and 0x4
        // and 0x8 for the total and free sizes.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                    // With a null bean, selectedLocation stays false and the unselected oval
                    // background is chosen.
                    if (StorageLocation != null) {
                        // read StorageLocation.selectedLocation
                        selectedLocation = StorageLocation.isSelectedLocation();
                    }
                if((dirtyFlags & 0x31L) != 0) {
                    if(selectedLocation) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read selectedLocation ? @drawable/storage_location_oval_progressbar_selected_bg : @drawable/storage_location_oval_progressbar_unselected_bg
                    androidBackgroundMboundView4AndroidBackgroundDrawableStorageLocationOvalProgressbarSelectedBgMboundView4AndroidBackgroundDrawableStorageLocationOvalProgressbarUnselectedBg = getDrawableFromResource(mboundView4, selectedLocation ? R.drawable.storage_location_oval_progressbar_selected_bg : R.drawable.storage_location_oval_progressbar_unselected_bg);
            }
            if ((dirtyFlags & 0x23L) != 0) {


                    if (StorageLocation != null) {
                        // read StorageLocation.storageName
                        storageNameStorageLocation = StorageLocation.getStorageName();
                    }
            }
            if ((dirtyFlags & 0x2dL) != 0) {


                    if (StorageLocation != null) {
                        // read StorageLocation.totalBrain
                        totalBrain = StorageLocation.getTotalBrain();
                        // read StorageLocation.freeBrain
                        freeBrain = StorageLocation.getFreeBrain();
                    }


                    // safeUnbox turns a null Long into 0, so a null bean or a null size gives 0
                    // instead of throwing.
                    totalBrainStorageLocation = androidx.databinding.ViewDataBinding.safeUnbox(totalBrain);
                    freeBrainStorageLocation = androidx.databinding.ViewDataBinding.safeUnbox(freeBrain);

                    // Only the label whose own size changed is reformatted. For example, a
                    // free-size change sets only 0x8, so dirtyFlags & 0x25 is 0 and the total
                    // label keeps its text, while the left and used sizes are recomputed.
                    if((dirtyFlags & 0x25L) != 0) {
                        userTotalSize = FileUtils.byte2Human(true, false, totalBrainStorageLocation);
                    }
                    if((dirtyFlags & 0x29L) != 0) {
                        userLeftSize = FileUtils.byte2Human(true, false, freeBrainStorageLocation);
                    }

                    // read totalBrainStorageLocation - freeBrainStorageLocation
                    userUsedSize = FileUtils.byte2Human(true, false, totalBrainStorageLocation - freeBrainStorageLocation);
            }
        }
        // Each view write uses the same mask as the value it shows, so only views fed by changed
        // values are touched.
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, storageNameStorageLocation);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // The label joins the all_size string resource with the formatted size through
            // BindingAdapter.setText.
            com.galtabex.live.BindingAdapter.setText(this.mboundView2, this.mboundView2.getResources().getString(R.string.all_size), userTotalSize);
        }
        if ((dirtyFlags & 0x2dL) != 0) {

            // The progress bar gets the boxed free and total values, which are null when no bean
            // is set.
            com.zenletia.galtabex.setting.ui.StorageLocationAdapter.setSeekBarProgress(this.mboundView3, freeBrain, totalBrain);
            com.galtabex.live.BindingAdapter.setText(this.mboundView5, this.mboundView5.getResources().getString(R.string.use_size), userUsedSize);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, androidBackgroundMboundView4AndroidBackgroundDrawableStorageLocationOvalProgressbarSelectedBgMboundView4AndroidBackgroundDrawableStorageLocationOvalProgressbarUnselectedBg);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            com.galtabex.live.BindingAdapter.setText(this.mboundView6, this.mboundView6.getResources().getString(R.string.left_size), userLeftSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
