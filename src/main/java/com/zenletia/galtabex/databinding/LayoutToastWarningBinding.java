/*
 * Gives typed access to the one TextView of a toast-style layout. Instances come from inflating
 * the layout or binding an existing view; the convenience overloads fill in the default component
 * and delegate to the overloads that call ViewDataBinding.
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

public abstract class LayoutToastWarningBinding extends ViewDataBinding {
  @NonNull
  public final TextView toastText;

  /**
   * toastText is assigned once here and stays final, so callers change its contents, not the
   * reference.
   */
  protected LayoutToastWarningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView toastText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toastText = toastText;
  }

  @NonNull
  public static LayoutToastWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToastWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutToastWarningBinding>inflateInternal(inflater, R.layout.layout_toast_warning, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutToastWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToastWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root detached until the caller
    // adds it somewhere.
    return ViewDataBinding.<LayoutToastWarningBinding>inflateInternal(inflater, R.layout.layout_toast_warning, null, false, component);
  }

  public static LayoutToastWarningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToastWarningBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root inflated from this layout, since the result is cast to this
    // binding type.
    return (LayoutToastWarningBinding)bind(component, view, R.layout.layout_toast_warning);
  }
}
