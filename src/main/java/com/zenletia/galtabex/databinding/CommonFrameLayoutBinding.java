/*
 * Typed binding for common_frame_layout that exposes its FrameLayout container as
 * commonContainerFl. The inflate overloads without a component pass DataBindingUtil's default
 * component on to the overloads that take one, and those call inflateInternal with the layout
 * resource. bind casts the binding created for a view that already exists.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

public abstract class CommonFrameLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout commonContainerFl;

  protected CommonFrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout commonContainerFl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonContainerFl = commonContainerFl;
  }

  @NonNull
  public static CommonFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the new view is not added to root, and root serves only to supply
    // layout parameters.
    return ViewDataBinding.<CommonFrameLayoutBinding>inflateInternal(inflater, R.layout.common_frame_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CommonFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view comes back detached and the caller must
    // add it to a container.
    return ViewDataBinding.<CommonFrameLayoutBinding>inflateInternal(inflater, R.layout.common_frame_layout, null, false, component);
  }

  @NonNull
  public static CommonFrameLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonFrameLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a common_frame_layout hierarchy.
    return (CommonFrameLayoutBinding)bind(component, view, R.layout.common_frame_layout);
  }
}
