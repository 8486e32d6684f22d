/*
 * Builds the list-item binding by mapping tagged and id-bearing views into an eleven-slot array
 * and passing its slots to the abstract parent's constructor. The layout has no bound variables,
 * so executeBindings only consumes the dirty flag that invalidateAll sets. Dirty state is read and
 * written only inside synchronized blocks on this binding.
 */
package com.zenletia.galtabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ganweixueyuan.app.R;

public class LayoutVhExpressManagerChildBindingImpl extends LayoutVhExpressManagerChildBinding {

  /**
   * Null because the layout includes no other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the ids
    // fill slots 1 to 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_express_number, 1);
    sViewsWithIds.put(R.id.tv_expressName, 2);
    sViewsWithIds.put(R.id.tv_item_2, 3);
    sViewsWithIds.put(R.id.tv_item_3, 4);
    sViewsWithIds.put(com.zenletia.galtabex.R.id.view_line1, 5);
    sViewsWithIds.put(R.id.tv_timeFinish, 6);
    sViewsWithIds.put(R.id.tv_item_1, 7);
    sViewsWithIds.put(R.id.modify_address, 8);
    sViewsWithIds.put(R.id.view_line2, 9);
    sViewsWithIds.put(com.zenletia.galtabex.R.id.view_line3, 10);
  }

  public LayoutVhExpressManagerChildBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Array size 11 is the root slot plus the ten id slots above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private LayoutVhExpressManagerChildBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 0, as no observable fields are tracked; for example, slot 1 holds the view
    // with id tv_express_number and is cast into the tvExpressNumber parameter.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[8]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (TextView) bindings[7]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (View) bindings[5]
        , (View) bindings[9]
        , (View) bindings[10]
        );
    this.clBackground.setTag(null);
    // Stores this binding on the root view so later bind calls on that view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only dirty bit this binding defines.
      mDirtyFlags = 0x1L;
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
      return variableSet;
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
    // Takes and clears the flags under the lock; with no variables, nothing is written to the
    // views afterwards.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
