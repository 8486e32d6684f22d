/*
 * Binding for the layout_share_land_dialog layout, holding its btnCancel TextView and its GridView
 * grid. inflate builds the layout's views and returns them wrapped, and bind wraps views inflated
 * earlier. The overloads without a component argument hand DataBindingUtil's default component to
 * the deprecated overloads that call ViewDataBinding.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

public abstract class LayoutShareLandDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  /**
   * The binding sets no adapter, so the grid shows no items until one is set on it.
   */
  @NonNull
  public final GridView grid;

  protected LayoutShareLandDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, GridView grid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.grid = grid;
  }

  @NonNull
  public static LayoutShareLandDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the caller adds the returned
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShareLandDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutShareLandDialogBinding>inflateInternal(inflater, R.layout.layout_share_land_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutShareLandDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShareLandDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root is returned detached.
    return ViewDataBinding.<LayoutShareLandDialogBinding>inflateInternal(inflater, R.layout.layout_share_land_dialog, null, false, component);
  }

  public static LayoutShareLandDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutShareLandDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The library throws if the view's layout tag is not layout_share_land_dialog.
    return (LayoutShareLandDialogBinding)bind(component, view, R.layout.layout_share_land_dialog);
  }
}
