/*
 * Wraps one layout holding a single TextView in a ViewDataBinding subclass. The inflate and bind
 * overloads without a component argument supply DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated overloads. Those pass this layout's resource id to ViewDataBinding, which
 * builds the concrete binding instance.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

public abstract class LayoutSpeedSpinnerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  /**
   * Only subclasses call this; the superclass keeps the root view and local field count, and the
   * TextView reference is fixed for the binding's lifetime.
   */
  protected LayoutSpeedSpinnerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  @NonNull
  public static LayoutSpeedSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSpeedSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSpeedSpinnerItemBinding>inflateInternal(inflater, R.layout.layout_speed_spinner_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSpeedSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSpeedSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<LayoutSpeedSpinnerItemBinding>inflateInternal(inflater, R.layout.layout_speed_spinner_item, null, false, component);
  }

  public static LayoutSpeedSpinnerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSpeedSpinnerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this same layout.
    return (LayoutSpeedSpinnerItemBinding)bind(component, view, R.layout.layout_speed_spinner_item);
  }
}
