/*
 * Binding for the layout_bottom_dialog_item layout, holding a reference to its one TextView. Each
 * inflate overload creates the view tree from that layout and returns the binding, and each bind
 * overload wraps a view already inflated from it. The overloads without a component argument fill
 * in DataBindingUtil's default component and delegate to the deprecated ones.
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

public abstract class LayoutBottomDialogItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  protected LayoutBottomDialogItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  @NonNull
  public static LayoutBottomDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the caller has to add
    // the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBottomDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBottomDialogItemBinding>inflateInternal(inflater, R.layout.layout_bottom_dialog_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBottomDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBottomDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached and without layout parameters from
    // a parent.
    return ViewDataBinding.<LayoutBottomDialogItemBinding>inflateInternal(inflater, R.layout.layout_bottom_dialog_item, null, false, component);
  }

  public static LayoutBottomDialogItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBottomDialogItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library checks the view's layout tag against layout_bottom_dialog_item and throws if
    // they differ, so pass the layout's root view.
    return (LayoutBottomDialogItemBinding)bind(component, view, R.layout.layout_bottom_dialog_item);
  }
}
