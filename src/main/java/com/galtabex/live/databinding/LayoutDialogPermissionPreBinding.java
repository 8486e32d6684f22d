/*
 * Typed handle for the layout_dialog_permission_pre layout, exposing a close image and a sure text
 * view as final fields for callers to wire up. It carries no bindable variables and keeps no state
 * of its own. inflate builds the views from the layout, optionally under a parent, and bind wraps
 * a view already inflated from it; the shorter overloads fill in DataBindingUtil's default
 * component.
 */
package com.galtabex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.R;

public abstract class LayoutDialogPermissionPreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView sure;

  protected LayoutDialogPermissionPreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView close, TextView sure) {
    // Hands the root and the local-field count to ViewDataBinding before the two view references
    // are stored; both references are final and set once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.sure = sure;
  }

  @NonNull
  public static LayoutDialogPermissionPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogPermissionPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogPermissionPreBinding>inflateInternal(inflater, R.layout.layout_dialog_permission_pre, null, false, component);
  }

  @NonNull
  public static LayoutDialogPermissionPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogPermissionPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, root only supplies layout parameters and the
    // returned binding's root is left detached.
    return ViewDataBinding.<LayoutDialogPermissionPreBinding>inflateInternal(inflater, R.layout.layout_dialog_permission_pre, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDialogPermissionPreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDialogPermissionPreBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutDialogPermissionPreBinding)bind(component, view, R.layout.layout_dialog_permission_pre);
  }
}
