/*
 * Binds a MicViewModel to the speak layout. The model's isRetry, isConnected and isUpHand
 * observable booleans drive three things: the background and visibility of one FrameLayout, and
 * the visibility and image of the up-hand ImageView. The model's click method becomes the up-hand
 * click handler. Setters and field-change callbacks only set bits in mDirtyFlags and request a
 * rebind; executeBindings later takes and clears those bits and refreshes only the views whose
 * inputs changed. Bit 0x1 is isRetry, 0x2 isConnected, 0x4 isUpHand, 0x8 the model itself and 0x10
 * a full refresh.
 */
package com.galtabex.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.BR;
import com.galtabex.live.R;

public class LayoutSpeakBindingImpl extends LayoutSpeakBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only mic_anim_parent is found by id; mapBindings stores it at index 3 of the bindings
        // array, which the private constructor casts to LinearLayoutCompat.
        sViewsWithIds.put(R.id.mic_anim_parent, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The frame whose background follows isRetry and whose visibility follows isConnected in
     * executeBindings.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    // listeners
    private OnClickListenerImpl mMicModelClickAndroidViewViewOnClickListener;

    /**
     * mapBindings collects the layout's four views, indexes 0 to 3, into the array the private
     * constructor unpacks.
     */
    public LayoutSpeakBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutSpeakBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 here is the number of observable slots, ids 0 to 3, used by updateRegistration and
        // onFieldChange; index 3 is the id-mapped LinearLayoutCompat and index 1 the up-hand
        // ImageView.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.upHand.setTag(null);
        setRootTag(root);
        // Starts from the full-refresh bit, so the first executeBindings pass computes every view
        // from whatever model is set, a null one included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 is part of every mask tested in executeBindings
                // (0x18, 0x19, 0x1a, 0x1c), so this one bit alone makes every block run and
                // narrower bits would add nothing.
                mDirtyFlags = 0x10L;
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
        // Only the micModel variable id is accepted; any other id leaves the binding untouched and
        // returns false.
        if (BR.micModel == variableId) {
            setMicModel((com.galtabex.live.speak.MicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMicModel(@Nullable com.galtabex.live.speak.MicViewModel MicModel) {
        // Moves slot 3 to the new model so model-wide changes reach onChangeMicModel; a null model
        // just clears the slot.
        updateRegistration(3, MicModel);
        this.mMicModel = MicModel;
        synchronized(this) {
            // Bit 0x8 is in all four masks, so a new model recomputes the click listener,
            // background, visibility and image together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.micModel);
        // Asks for a rebind instead of binding here; executeBindings later applies all bits set up
        // to that point in one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 isRetry, 1 isConnected, 2
        // isUpHand, 3 the model. A true result reports that this binding became dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeMicModelIsRetry((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeMicModelIsConnected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeMicModelIsUpHand((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeMicModel((com.galtabex.live.speak.MicViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMicModelIsRetry(androidx.databinding.ObservableField<java.lang.Boolean> MicModelIsRetry, int fieldId) {
        // Only a change reported as BR._all, which ObservableField.set sends, marks bit 0x1; any
        // other property id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMicModelIsConnected(androidx.databinding.ObservableField<java.lang.Boolean> MicModelIsConnected, int fieldId) {
        // Same rule as for isRetry, marking bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMicModelIsUpHand(androidx.databinding.ObservableField<java.lang.Boolean> MicModelIsUpHand, int fieldId) {
        // Same rule, marking bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMicModel(com.galtabex.live.speak.MicViewModel MicModel, int fieldId) {
        // Same rule, marking bit 0x8, the bit setMicModel also sets.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock so the work below runs unlocked; a change
            // arriving meanwhile sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when the model or a field is null: no click
        // listener and false for every unboxed boolean.
        View.OnClickListener micModelClickAndroidViewViewOnClickListener = null;
        java.lang.Boolean micModelIsConnectedGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxMicModelIsUpHand = false;
        androidx.databinding.ObservableField<java.lang.Boolean> micModelIsRetry = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxMicModelIsConnectedGet = false;
        android.graphics.drawable.Drawable micModelIsRetryMboundView2AndroidDrawableBgMicAnimRetryMboundView2AndroidDrawableBgMicAnim = null;
        androidx.databinding.ObservableField<java.lang.Boolean> micModelIsConnected = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxMicModelIsRetryGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxMicModelIsConnected = false;
        android.graphics.drawable.Drawable micModelIsUpHandUpHandAndroidDrawableIcHasUphandUpHandAndroidDrawableIcUpHand = null;
        com.galtabex.live.speak.MicViewModel micModel = mMicModel;
        java.lang.Boolean micModelIsRetryGet = null;
        java.lang.Boolean micModelIsUpHandGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> micModelIsUpHand = null;

        // 0x18 means a new model or a full refresh. The listener object is made once and reused;
        // with no model the local stays null and the up-hand view is left with no click handler.
        if ((dirtyFlags & 0x18L) != 0) {
                    // read micModel::click()
                    if (micModel != null) {

                                if (mMicModelClickAndroidViewViewOnClickListener == null) {
                                    mMicModelClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                                }
                                micModelClickAndroidViewViewOnClickListener = mMicModelClickAndroidViewViewOnClickListener.setValue(micModel);
                    }
        }

        // 0x19 means isRetry, the model or a full refresh. Example: isRetry holding null or false
        // unboxes to false and picks bg_mic_anim, while true picks bg_mic_anim_retry.
        if ((dirtyFlags & 0x19L) != 0) {


                    // read micModel.isRetry
                    if (micModel != null) {
                        // read micModel.isRetry
                            micModelIsRetry = micModel.isRetry();
                    }
                    // Re-registers slot 0 on the field the current model returns, or clears it
                    // when there is none, so later set calls on that field come back through
                    // onFieldChange case 0.
                    updateRegistration(0, micModelIsRetry);


                    if (micModelIsRetry != null) {
                        // read micModel.isRetry.get()
                        micModelIsRetryGet = micModelIsRetry.get();
                    }
                    // read safeUnbox(micModel.isRetry.get())
                    androidxDatabindingViewDataBindingSafeUnboxMicModelIsRetryGet = androidx.databinding.ViewDataBinding.safeUnbox(micModelIsRetryGet);
                if((dirtyFlags & 0x19L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxMicModelIsRetryGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read safeUnbox(micModel.isRetry.get()) ? @drawable/bg_mic_anim_retry : @drawable/bg_mic_anim
                    micModelIsRetryMboundView2AndroidDrawableBgMicAnimRetryMboundView2AndroidDrawableBgMicAnim = getDrawableFromResource(mboundView2, androidxDatabindingViewDataBindingSafeUnboxMicModelIsRetryGet ? R.drawable.bg_mic_anim_retry : R.drawable.bg_mic_anim);
        }
        // 0x1a means isConnected, the model or a full refresh. The frame receives the connected
        // value and the up-hand view its negation: connected true gives the frame true and up-hand
        // false, while no model or a null value gives the frame false and up-hand true.
        if ((dirtyFlags & 0x1aL) != 0) {


                    // read micModel.isConnected
                    if (micModel != null) {
                        // read micModel.isConnected
                            micModelIsConnected = micModel.isConnected();
                    }
                    updateRegistration(1, micModelIsConnected);


                    if (micModelIsConnected != null) {
                        // read micModel.isConnected.get()
                        micModelIsConnectedGet = micModelIsConnected.get();
                    }
                    // read safeUnbox(micModel.isConnected.get())
                    androidxDatabindingViewDataBindingSafeUnboxMicModelIsConnectedGet = androidx.databinding.ViewDataBinding.safeUnbox(micModelIsConnectedGet);


                    // read !safeUnbox(micModel.isConnected.get())
                    androidxDatabindingViewDataBindingSafeUnboxMicModelIsConnected = androidx.databinding.ViewDataBinding.safeUnbox(androidx.databinding.ViewDataBinding.safeUnbox(micModelIsConnectedGet)?(false):(true));
        }
        // 0x1c means isUpHand, the model or a full refresh; true picks ic_has_uphand, and false or
        // null picks ic_up_hand.
        if ((dirtyFlags & 0x1cL) != 0) {


                    // read micModel.isUpHand
                    if (micModel != null) {
                        // read micModel.isUpHand
                            micModelIsUpHand = micModel.isUpHand();
                    }
                    updateRegistration(2, micModelIsUpHand);


                    if (micModelIsUpHand != null) {
                        // read micModel.isUpHand.get()
                        micModelIsUpHandGet = micModelIsUpHand.get();
                    }
                    // read safeUnbox(micModel.isUpHand.get())
                    androidxDatabindingViewDataBindingSafeUnboxMicModelIsUpHand = androidx.databinding.ViewDataBinding.safeUnbox(micModelIsUpHandGet);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxMicModelIsUpHand) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read safeUnbox(micModel.isUpHand.get()) ? @drawable/ic_has_uphand : @drawable/ic_up_hand
                    micModelIsUpHandUpHandAndroidDrawableIcHasUphandUpHandAndroidDrawableIcUpHand = getDrawableFromResource(upHand, androidxDatabindingViewDataBindingSafeUnboxMicModelIsUpHand ? R.drawable.ic_has_uphand : R.drawable.ic_up_hand);
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // Views are written only after all values are read, each under the mask of the block
            // that computed its value. Example: a change to isConnected alone sets 0x2, which
            // matches 0x1a but not 0x19, 0x18 or 0x1c, so only the two visible calls run.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, micModelIsRetryMboundView2AndroidDrawableBgMicAnimRetryMboundView2AndroidDrawableBgMicAnim);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            com.galtabex.live.BindingAdapter.visible(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxMicModelIsConnectedGet);
            com.galtabex.live.BindingAdapter.visible(this.upHand, androidxDatabindingViewDataBindingSafeUnboxMicModelIsConnected);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.upHand.setOnClickListener(micModelClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.upHand, micModelIsUpHandUpHandAndroidDrawableIcHasUphandUpHandAndroidDrawableIcUpHand);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.galtabex.live.speak.MicViewModel value;
        /**
         * Stores the model and returns this only for a non-null model, so the caller installs
         * either a working listener or none.
         */
        public OnClickListenerImpl setValue(com.galtabex.live.speak.MicViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Hands the clicked view to the model stored by the last setValue.
            value.click(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
