/*
 * Exposes the colorView of the layout_server_ip_item layout together with a bindable
 * StatisticalLine held in mData. Inflate overloads pass the default or a supplied binding
 * component to inflateInternal, and bind overloads wrap an existing view. setData is left to the
 * subclass, and getData returns whatever that subclass stored.
 */
package com.galtabex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.R;
import com.galtabex.live.main.ui.widget.CircleBackgroundView;
import com.galtabex.live.main.ui.widget.StatisticalLine;

public abstract class LayoutServerIpItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleBackgroundView colorView;

  /**
   * Current line for this item, null until setData runs; this is the value getData reports.
   */
  @Bindable
  protected StatisticalLine mData;

  protected LayoutServerIpItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleBackgroundView colorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorView = colorView;
  }

  /**
   * The implementing class in this package stores the line and marks the item for rebinding, so
   * its views pick up the name, color and current flag.
   */
  public abstract void setData(@Nullable StatisticalLine data);

  @Nullable
  public StatisticalLine getData() {
    return mData;
  }

  @NonNull
  public static LayoutServerIpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the four-argument form below does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutServerIpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutServerIpItemBinding>inflateInternal(inflater, R.layout.layout_server_ip_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutServerIpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutServerIpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutServerIpItemBinding>inflateInternal(inflater, R.layout.layout_server_ip_item, null, false, component);
  }

  public static LayoutServerIpItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutServerIpItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from layout_server_ip_item.
    return (LayoutServerIpItemBinding)bind(component, view, R.layout.layout_server_ip_item);
  }
}
