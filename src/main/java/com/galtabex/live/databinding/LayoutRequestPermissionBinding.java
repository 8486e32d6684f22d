/*
 * Holds the single TextView of the layout_request_permission layout and offers the usual ways to
 * obtain it. Inflate overloads pass the default or a given binding component to inflateInternal,
 * and bind overloads wrap a view that is already inflated. The subclass hands the view to the
 * protected constructor, which keeps it in buttonRequestPermission.
 */
package com.galtabex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.R;

public abstract class LayoutRequestPermissionBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonRequestPermission;

  /**
   * Receives the button found in the layout and the count of observed fields. There is no bindable
   * variable here, so this binding only exposes the button.
   */
  protected LayoutRequestPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView buttonRequestPermission) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRequestPermission = buttonRequestPermission;
  }

  @NonNull
  public static LayoutRequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutRequestPermissionBinding>inflateInternal(inflater, R.layout.layout_request_permission, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, leaving the caller to add the root view
    // to a hierarchy.
    return ViewDataBinding.<LayoutRequestPermissionBinding>inflateInternal(inflater, R.layout.layout_request_permission, null, false, component);
  }

  public static LayoutRequestPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRequestPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutRequestPermissionBinding)bind(component, view, R.layout.layout_request_permission);
  }
}
