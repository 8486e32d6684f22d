/*
 * Binds one StatisticalLine to a list item. The name goes into a TextView, the color into
 * colorView, and the isCurr flag picks both the text color and the row background. setData stores
 * the line, sets dirty bit 0x1 and requests a rebind, while invalidateAll resets the flags to 0x2
 * and does the same. executeBindings later takes the flags under the lock, clears them, and pushes
 * values to the views when either bit is set.
 */
package com.galtabex.live.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.BR;
import com.galtabex.live.R;

public class LayoutServerIpItemBindingImpl extends LayoutServerIpItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  @NonNull
  private final android.widget.TextView mboundView3;

  /**
   * mapBindings collects four views from root into the array at indices 0 to 3, which the private
   * constructor then casts one by one.
   */
  public LayoutServerIpItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LayoutServerIpItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.galtabex.live.main.ui.widget.CircleBackgroundView) bindings[2]
        );
    // Each captured view has its tag cleared, and setRootTag stores the binding on the root.
    // invalidateAll then forces a first bind even before any data is set.
    this.colorView.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than or-ing drops any other bits and leaves 0x2, which still passes the
        // 0x3 test in executeBindings.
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
    if (BR.data == variableId) {
      setData((com.galtabex.live.main.ui.widget.StatisticalLine) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setData(@Nullable com.galtabex.live.main.ui.widget.StatisticalLine Data) {
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the flags under the same lock means a setData call that arrives during
      // this pass sets a bit again and gets its own rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String dataName = null;
    int dataColor = 0;
    Drawable mboundView1Android = null;
    int mboundView3AndroidColor = 0;
    boolean dataIsCurr = false;
    com.galtabex.live.main.ui.widget.StatisticalLine data = mData;

    if ((dirtyFlags & 0x3L) != 0) {



                // With data null the defaults remain: name null, color 0 and isCurr false. The
                // item then shows empty text, color 0 in colorView, R.color.port_normal text and
                // the port_background drawable.
                if (data != null) {
                    // read data.name
                    dataName = data.name;
                    // read data.color
                    dataColor = data.color;
                    // read data.isCurr
                    dataIsCurr = data.isCurr;
                }
        if((dirtyFlags & 0x3L) != 0) {
            if(dataIsCurr) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            // read data.isCurr ? @android:color/white : @color/port_normal
            mboundView3AndroidColor = dataIsCurr ? getColorFromResource(mboundView3, android.R.color.white) : getColorFromResource(mboundView3, R.color.port_normal);
            // read data.isCurr ? @drawable/port_background_selected : @drawable/port_background
            mboundView1Android = dataIsCurr ? getDrawableFromResource(mboundView1, R.drawable.port_background_selected) : getDrawableFromResource(mboundView1, R.drawable.port_background);
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        this.colorView.setColor(dataColor);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, mboundView1Android);
        this.mboundView3.setTextColor(mboundView3AndroidColor);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataName);
    }
  }
  /**
   * Starts with every bit set; the constructor's call to invalidateAll replaces this with 0x2
   * before any binding runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): data
      flag 1 (0x2L): null
    flag mapping end*/
}
