/*
 * Concrete binding that turns a Flag into view state on the empty page. setFlag stores the value,
 * sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings reads the
 * Flag's state and empty message only when bit 0x1 or 0x2 is set, then pushes the image resource,
 * both texts and the root's visibility to the views. All dirty-flag reads and writes happen under
 * the binding's own lock.
 */
package com.zenletia.galtabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.ui.BaseDatabindingActivity;
import com.zenletia.galtabex.lesson.lessondetail.ui.adapter.Flag;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LayoutViewEmptyPageBindingImpl extends LayoutViewEmptyPageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only these two views are found by id; slots 0 to 3 hold the root and the three views whose
    // tags are cleared below, so the array has six slots.
    sViewsWithIds.put(R.id.inner_empty_page_ptr_frame, 4);
    sViewsWithIds.put(R.id.tv_toMyCourse, 5);
  }
  @NonNull
  private final FrameLayout mboundView0;

  public LayoutViewEmptyPageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LayoutViewEmptyPageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 0 since no observable fields are watched; slot 3 feeds the lower message
    // and slot 2 the upper one.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (PtrClassicFrameLayout) bindings[4]
        , (TextView) bindings[5]
        );
    // Views mapped through tags have them cleared after mapping.
    this.innerEmptyPageLogo.setTag(null);
    this.innerEmptyPageMessageDown.setTag(null);
    this.innerEmptyPageMessageUp.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 forces a full rebind, because the check against 0x3 passes for it even when no
      // Flag has been set.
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
    // 11 is the variable id for flag; any other id is reported as not set.
    if (11 == variableId) {
      setFlag((Flag) variable);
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
      // Bit 0x1 marks that the Flag reference changed.
      mDirtyFlags |= 0x1L;
    }
    // Observers of property 11 are told before the rebind is scheduled.
    notifyPropertyChanged(11);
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
    int androidxDatabindingViewDataBindingSafeUnboxFlagGetEmptyMsgImgResId = 0;
    boolean flagState1 = false;
    Flag.EmptyMsg flagEmptyMsg = null;
    Integer flagGetEmptyMsgImgResId = null;
    int flagState = 0;
    String flagEmptyMsgTextUp = null;
    Flag flag = mFlag;
    int viewVISIBLEViewGONE = 0;
    String flagEmptyMsgTextDown = null;
    Flag.EmptyMsg flagGetEmptyMsg = null;

    // Mask 0x3 covers a new Flag (0x1) and full invalidation (0x2); with neither set, the views
    // keep their current values.
    if ((dirtyFlags & 0x3L) != 0) {



                // For a null Flag the locals keep their defaults: state 0, null texts, null image
                // id.
                if (flag != null) {
                    // read flag.getEmptyMsg()
                    flagGetEmptyMsg = flag.getEmptyMsg();
                    // read flag.state
                    flagState = flag.getState();
                    // read flag.emptyMsg
                    flagEmptyMsg = flag.getEmptyMsg();
                }


                if (flagGetEmptyMsg != null) {
                    // read flag.getEmptyMsg().imgResId
                    flagGetEmptyMsgImgResId = flagGetEmptyMsg.imgResId;
                }


                // read flag.state == 1
                flagState1 = (flagState) == (1);
        // Records the chosen branch in the local flags: 0x8 when state is 1, 0x4 otherwise.
        if((dirtyFlags & 0x3L) != 0) {
            if(flagState1) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


                // A null empty message leaves both texts null.
                if (flagEmptyMsg != null) {
                    // read flag.emptyMsg.textUp
                    flagEmptyMsgTextUp = flagEmptyMsg.textUp;
                    // read flag.emptyMsg.textDown
                    flagEmptyMsgTextDown = flagEmptyMsg.textDown;
                }


                // read safeUnbox(flag.getEmptyMsg().imgResId)
                androidxDatabindingViewDataBindingSafeUnboxFlagGetEmptyMsgImgResId = ViewDataBinding.safeUnbox(flagGetEmptyMsgImgResId);
                // read flag.state == 1 ? View.VISIBLE : View.GONE
                viewVISIBLEViewGONE = ((flagState1) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

            // When the image id is null, safeUnbox turns it into 0 before it reaches the adapter.
            BaseDatabindingActivity.bindImgeviewResId(this.innerEmptyPageLogo, androidxDatabindingViewDataBindingSafeUnboxFlagGetEmptyMsgImgResId);
            TextViewBindingAdapter.setText(this.innerEmptyPageMessageDown, flagEmptyMsgTextDown);
            TextViewBindingAdapter.setText(this.innerEmptyPageMessageUp, flagEmptyMsgTextUp);
            // Only state 1 shows the page; state 0, 2 or a null Flag all give GONE.
            this.mboundView0.setVisibility(viewVISIBLEViewGONE);
    }
}
// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
      flag 0 (0x1L): flag
      flag 1 (0x2L): null
      flag 2 (0x4L): flag.state == 1 ? View.VISIBLE : View.GONE
      flag 3 (0x8L): flag.state == 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
