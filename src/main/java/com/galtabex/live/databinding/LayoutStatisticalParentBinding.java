/*
 * Declares the binding for layout_statistical_parent: a FrameLayout, a LimitGridView and three
 * bindable values, a max delay, a current server string and a time. Getters read the protected
 * fields directly, while the setters are abstract, so a subclass decides how a new value is stored
 * and which views it refreshes. Static inflate and bind overloads create the binding, the short
 * ones supplying DataBindingUtil's default component.
 */
package com.galtabex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.R;
import com.galtabex.live.main.ui.widget.LimitGridView;

public abstract class LayoutStatisticalParentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout lineParent;

  @NonNull
  public final LimitGridView servers;

  @Bindable
  protected int mMaxDelay;

  @Bindable
  protected String mCurrServer;

  @Bindable
  protected int mTime;

  /**
   * The two views are stored as passed; _localFieldCount goes to the base class.
   */
  protected LayoutStatisticalParentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout lineParent, LimitGridView servers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineParent = lineParent;
    this.servers = servers;
  }

  /**
   * getMaxDelay reads mMaxDelay, so it reflects a new value only once the subclass's setter has
   * stored it there.
   */
  public abstract void setMaxDelay(int maxDelay);

  public int getMaxDelay() {
    return mMaxDelay;
  }

  /**
   * A null server is allowed here, and getCurrServer then returns null.
   */
  public abstract void setCurrServer(@Nullable String currServer);

  public String getCurrServer() {
    return mCurrServer;
  }

  /**
   * getTime likewise returns only what the subclass's setter stored in mTime.
   */
  public abstract void setTime(int time);

  public int getTime() {
    return mTime;
  }

  @NonNull
  public static LayoutStatisticalParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is taken as a plain Object.
  @Deprecated
  @NonNull
  public static LayoutStatisticalParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutStatisticalParentBinding>inflateInternal(inflater, R.layout.layout_statistical_parent, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutStatisticalParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is taken as a plain Object.
  @Deprecated
  @NonNull
  public static LayoutStatisticalParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated tree is returned unattached.
    return ViewDataBinding.<LayoutStatisticalParentBinding>inflateInternal(inflater, R.layout.layout_statistical_parent, null, false, component);
  }

  public static LayoutStatisticalParentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is taken as a plain Object.
  @Deprecated
  public static LayoutStatisticalParentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a layout_statistical_parent tree for this cast to hold.
    return (LayoutStatisticalParentBinding)bind(component, view, R.layout.layout_statistical_parent);
  }
}
