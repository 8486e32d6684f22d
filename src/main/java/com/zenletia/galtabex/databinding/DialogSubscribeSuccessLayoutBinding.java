/*
 * Typed binding for dialog_subscribe_success_layout that exposes the confirm text view and the tip
 * text view and holds one bindable boolean, qqVisible. setQqVisible is left to the concrete
 * subclass, and getQqVisible returns the stored field. The inflate and bind overloads use
 * DataBindingUtil.getDefaultComponent() when no component is given and pass the layout id to
 * inflateInternal or bind.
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

public abstract class DialogSubscribeSuccessLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView subscribeConfirm;

  @NonNull
  public final TextView subscribeSuccessTip;

  /**
   * A primitive field, so it reads false until setQqVisible assigns it.
   */
  @Bindable
  protected boolean mQqVisible;

  protected DialogSubscribeSuccessLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView subscribeConfirm, TextView subscribeSuccessTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subscribeConfirm = subscribeConfirm;
    this.subscribeSuccessTip = subscribeSuccessTip;
  }

  public abstract void setQqVisible(boolean qqVisible);

  /**
   * Returns the stored field, not the current state of any view.
   */
  public boolean getQqVisible() {
    return mQqVisible;
  }

  @NonNull
  public static DialogSubscribeSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSubscribeSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<DialogSubscribeSuccessLayoutBinding>inflateInternal(inflater, R.layout.dialog_subscribe_success_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSubscribeSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSubscribeSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the returned root view is detached.
    return ViewDataBinding.<DialogSubscribeSuccessLayoutBinding>inflateInternal(inflater, R.layout.dialog_subscribe_success_layout, null, false, component);
  }

  @NonNull
  public static DialogSubscribeSuccessLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSubscribeSuccessLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of a dialog_subscribe_success_layout hierarchy.
    return (DialogSubscribeSuccessLayoutBinding)bind(component, view, R.layout.dialog_subscribe_success_layout);
  }
}
