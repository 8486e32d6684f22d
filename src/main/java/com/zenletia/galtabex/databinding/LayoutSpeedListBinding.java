/*
 * Binding for the layout_speed_list layout, holding its single ListView. inflate builds the
 * layout's views and returns them in a binding, and bind wraps views inflated before. Each
 * overload without a component passes DataBindingUtil's default component to a deprecated overload
 * that calls ViewDataBinding.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

public abstract class LayoutSpeedListBinding extends ViewDataBinding {
  /**
   * The binding sets no adapter, so the list shows no rows until the caller supplies one.
   */
  @NonNull
  public final ListView listView;

  protected LayoutSpeedListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }

  @NonNull
  public static LayoutSpeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters, and the caller adds getRoot()
    // where needed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSpeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSpeedListBinding>inflateInternal(inflater, R.layout.layout_speed_list, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSpeedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSpeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSpeedListBinding>inflateInternal(inflater, R.layout.layout_speed_list, null, false, component);
  }

  public static LayoutSpeedListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSpeedListBinding bind(@NonNull View view, @Nullable Object component) {
    // The library throws when the view's layout tag names a layout other than layout_speed_list.
    return (LayoutSpeedListBinding)bind(component, view, R.layout.layout_speed_list);
  }
}
