/*
 * Shows one DelayedPort in three TextViews: the current-port label followed by the ip, the
 * business port, and the delay. setDelayedPort stores the value, sets dirty bit 0x1 and requests a
 * rebind. executeBindings takes and clears the flags under the lock; when bit 0x1 or 0x2 is set,
 * it reads the port through null checks, builds the strings and sets all three views. No
 * observable fields are tracked, so only the setter and invalidateAll start a new pass.
 */
package com.galtabex.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.BR;
import com.galtabex.live.R;

public class LayoutServerItemBindingImpl extends LayoutServerItemBinding {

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
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;

  public LayoutServerItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four views are mapped from root at indices 0 to 3 and cast in the private constructor below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LayoutServerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Forces a first bind right after construction, so the views get default text before any port
    // is set.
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
    // Only BR.delayedPort is accepted; other ids leave the binding unchanged and return false.
    if (BR.delayedPort == variableId) {
      setDelayedPort((com.galtabex.live.main.model.livedomain.datasource.online.socket.bean.DelayedPort) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setDelayedPort(@Nullable com.galtabex.live.main.model.livedomain.datasource.online.socket.bean.DelayedPort DelayedPort) {
    this.mDelayedPort = DelayedPort;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.delayedPort);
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
      // Taking and clearing the flags together under the lock means a setter call made during this
      // pass triggers a further rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.galtabex.live.main.model.livedomain.datasource.online.socket.bean.DelayedPort delayedPort = mDelayedPort;
    java.lang.String stringValueOfDelayedPortDelay = null;
    java.lang.String delayedPortPortBussinessPort = null;
    com.galtabex.live.main.model.http.bean.Port delayedPortPort = null;
    float delayedPortDelay = 0f;
    java.lang.String delayedPortPortIp = null;
    java.lang.String currPortWithIp = null;
    android.content.res.Resources appResources = null;
    java.lang.String currPortText = null;

    if ((dirtyFlags & 0x3L) != 0) {
                // The label text comes from the application held in Env.sApp; when that is null,
                // currPortText stays null.
                if (com.galtabex.live.Env.sApp != null) {
                    // read Env.sApp.getResources()
                    appResources = com.galtabex.live.Env.sApp.getResources();
                }
                if (delayedPort != null) {
                    delayedPortPort = delayedPort.port;
                    delayedPortDelay = delayedPort.delay;
                }
                if (appResources != null) {
                    // read Env.sApp.getResources().getString(R.string.curr_port)
                    currPortText = appResources.getString(R.string.curr_port);
                }
                // A missing DelayedPort or port leaves the ip and business port null and the delay
                // at 0f.
                if (delayedPortPort != null) {
                    delayedPortPortBussinessPort = delayedPortPort.getBussinessPort();
                    delayedPortPortIp = delayedPortPort.getIp();
                }
        // String concatenation turns the float into text: for example, 12.5f becomes 12.5, and the
        // default 0f becomes 0.0.
        stringValueOfDelayedPortDelay = "" + delayedPortDelay;
        // Java concatenation writes a null operand as the text null, so with no port the first
        // view shows the label followed by null.
        currPortWithIp = currPortText + delayedPortPortIp;
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, currPortWithIp);
        // These two views take their labels from the view's own resources rather than from
        // Env.sApp, and pass both label and value to the project's BindingAdapter.setText.
        com.galtabex.live.BindingAdapter.setText(this.mboundView2, this.mboundView2.getResources().getString(R.string.port), delayedPortPortBussinessPort);
        com.galtabex.live.BindingAdapter.setText(this.mboundView3, this.mboundView3.getResources().getString(R.string.port_delay), stringValueOfDelayedPortDelay);
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): delayedPort
      flag 1 (0x2L): null
    flag mapping end*/
}
