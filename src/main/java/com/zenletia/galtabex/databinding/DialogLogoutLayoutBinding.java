/*
 * Typed binding for dialog_logout_layout that exposes its cancel and confirm text views and
 * declares no bindable variables. The inflate overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the overloads that take one, and those call
 * inflateInternal with the layout id. bind wraps a view that is already inflated.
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

public abstract class DialogLogoutLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView logoutCancle;

  @NonNull
  public final TextView logoutConfirm;

  /**
   * The two views are assigned once. Since the class has no bindable variables, any text or click
   * handling on them is set by the code that holds the binding.
   */
  protected DialogLogoutLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView logoutCancle, TextView logoutConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoutCancle = logoutCancle;
    this.logoutConfirm = logoutConfirm;
  }

  @NonNull
  public static DialogLogoutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLogoutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<DialogLogoutLayoutBinding>inflateInternal(inflater, R.layout.dialog_logout_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLogoutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLogoutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the returned root view is detached and has to be added to a container
    // by the caller.
    return ViewDataBinding.<DialogLogoutLayoutBinding>inflateInternal(inflater, R.layout.dialog_logout_layout, null, false, component);
  }

  @NonNull
  public static DialogLogoutLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLogoutLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a dialog_logout_layout hierarchy.
    return (DialogLogoutLayoutBinding)bind(component, view, R.layout.dialog_logout_layout);
  }
}
