/*
 * Typed binding for dialog_common_confirm_layout. It exposes the title, content, confirm and
 * cancel text views and the divider between the two buttons, and it holds two bindable strings,
 * content and title. Subclasses implement the abstract setters, which store the value and schedule
 * the view update, and the getters return whatever was last stored. The static inflate and bind
 * overloads create or attach a binding, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

public abstract class DialogCommonConfirmLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogConfirm;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View lineBetween2Btn;

  /**
   * Last value passed to setContent; null until then.
   */
  @Bindable
  protected String mContent;

  @Bindable
  protected String mTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass listens to; the views arrive
   * already located in the inflated tree.
   */
  protected DialogCommonConfirmLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dialogCancel, TextView dialogConfirm, TextView dialogContent,
      TextView dialogTitle, View lineBetween2Btn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogCancel = dialogCancel;
    this.dialogConfirm = dialogConfirm;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.lineBetween2Btn = lineBetween2Btn;
  }

  /**
   * The concrete binding stores the value in mContent, marks it dirty and requests a rebind, so
   * getContent returns it right away even before the view updates.
   */
  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return mContent;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static DialogCommonConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCommonConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<DialogCommonConfirmLayoutBinding>inflateInternal(inflater, R.layout.dialog_common_confirm_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCommonConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCommonConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the returned root view is detached.
    return ViewDataBinding.<DialogCommonConfirmLayoutBinding>inflateInternal(inflater, R.layout.dialog_common_confirm_layout, null, false, component);
  }

  @NonNull
  public static DialogCommonConfirmLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommonConfirmLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of a dialog_common_confirm_layout hierarchy.
    return (DialogCommonConfirmLayoutBinding)bind(component, view, R.layout.dialog_common_confirm_layout);
  }
}
