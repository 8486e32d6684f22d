/*
 * Provides the binding type for the layout_server_item layout, which exposes no view fields and
 * one bindable DelayedPort. Inflate overloads pass the default or a supplied binding component to
 * inflateInternal, and bind overloads wrap an existing view. The subclass implements
 * setDelayedPort, while getDelayedPort returns the stored mDelayedPort.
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
import com.galtabex.live.main.model.livedomain.datasource.online.socket.bean.DelayedPort;

public abstract class LayoutServerItemBinding extends ViewDataBinding {
  @Bindable
  protected DelayedPort mDelayedPort;

  /**
   * Only the component, the root and the observed-field count are passed, because this layout's
   * views are reached by the subclass rather than through public fields.
   */
  protected LayoutServerItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementing class in this package stores the port, marks it dirty and requests a rebind.
   */
  public abstract void setDelayedPort(@Nullable DelayedPort delayedPort);

  @Nullable
  public DelayedPort getDelayedPort() {
    return mDelayedPort;
  }

  @NonNull
  public static LayoutServerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutServerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutServerItemBinding>inflateInternal(inflater, R.layout.layout_server_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutServerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutServerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with a null parent, so the caller must attach the returned root.
    return ViewDataBinding.<LayoutServerItemBinding>inflateInternal(inflater, R.layout.layout_server_item, null, false, component);
  }

  public static LayoutServerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutServerItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutServerItemBinding)bind(component, view, R.layout.layout_server_item);
  }
}
