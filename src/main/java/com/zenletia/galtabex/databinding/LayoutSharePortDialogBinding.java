/*
 * Binding for the layout_share_port_dialog layout, holding its btnCancel and shareDialogTitle
 * TextViews and its GridView grid, the same fields as LayoutShareLandDialogBinding plus the title.
 * inflate creates the layout's views and bind wraps existing ones. The short overloads supply
 * DataBindingUtil's default component and forward to the deprecated ones.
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

public abstract class LayoutSharePortDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  /**
   * No adapter is set by the binding, so the grid stays empty until the caller gives it one.
   */
  @NonNull
  public final GridView grid;

  @NonNull
  public final TextView shareDialogTitle;

  protected LayoutSharePortDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, GridView grid, TextView shareDialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.grid = grid;
    this.shareDialogTitle = shareDialogTitle;
  }

  @NonNull
  public static LayoutSharePortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new views join root immediately; when false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSharePortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSharePortDialogBinding>inflateInternal(inflater, R.layout.layout_share_port_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSharePortDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSharePortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, returning a detached root with no parent layout parameters.
    return ViewDataBinding.<LayoutSharePortDialogBinding>inflateInternal(inflater, R.layout.layout_share_port_dialog, null, false, component);
  }

  public static LayoutSharePortDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSharePortDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Pass the root view of layout_share_port_dialog; any other layout tag makes the library
    // throw.
    return (LayoutSharePortDialogBinding)bind(component, view, R.layout.layout_share_port_dialog);
  }
}
