/*
 * Holds the cancel button and RecyclerView of the layout_bottom_dialog layout and provides static
 * factories that inflate that layout or wrap an existing view of it. The ViewDataBinding base
 * creates the instance, and the constructor only stores the two views.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zenletia.galtabex.R;

public abstract class LayoutBottomDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RecyclerView list;

  /**
   * The views arrive already cast from the subclass, and _localFieldCount tells the base how many
   * observed fields to track.
   */
  protected LayoutBottomDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.list = list;
  }

  /**
   * Uses the default component. With attachToRoot true the inflated tree is added to root;
   * otherwise root only gives layout parameters.
   */
  @NonNull
  public static LayoutBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBottomDialogBinding>inflateInternal(inflater, R.layout.layout_bottom_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBottomDialogBinding>inflateInternal(inflater, R.layout.layout_bottom_dialog, null, false, component);
  }

  /**
   * Reuses a view already inflated from layout_bottom_dialog instead of inflating a new one, and
   * the result is cast from the base type.
   */
  public static LayoutBottomDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBottomDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutBottomDialogBinding)bind(component, view, R.layout.layout_bottom_dialog);
  }
}
