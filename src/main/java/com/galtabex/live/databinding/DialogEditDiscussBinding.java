/*
 * Typed handle for the dialog_edit_discuss layout: it exposes the commit text view and the edit
 * field as final fields, and holds the bindable gag flag that a concrete subclass turns into view
 * state through setGag. The static inflate overloads create the views and the binding together.
 * The bind overloads wrap a view that was already inflated from that layout. Every overload
 * without a component argument fills in DataBindingUtil's default component and forwards to its
 * component-taking twin.
 */
package com.galtabex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.R;

public abstract class DialogEditDiscussBinding extends ViewDataBinding {
  @NonNull
  public final TextView commitDiscuss;

  @NonNull
  public final AppCompatEditText commitDiscussEdit;

  /**
   * Read by getGag and written only through the subclass's setGag, which also schedules a rebind.
   */
  @Bindable
  protected boolean mGag;

  protected DialogEditDiscussBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commitDiscuss, AppCompatEditText commitDiscussEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commitDiscuss = commitDiscuss;
    this.commitDiscussEdit = commitDiscussEdit;
  }

  public abstract void setGag(boolean item);

  public boolean getGag() {
    return mGag;
  }

  @NonNull
  public static DialogEditDiscussBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditDiscussBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the returned root has no parent and the
    // caller must add it to a view hierarchy.
    return ViewDataBinding.<DialogEditDiscussBinding>inflateInternal(inflater, R.layout.dialog_edit_discuss, null, false, component);
  }

  @NonNull
  public static DialogEditDiscussBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditDiscussBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEditDiscussBinding>inflateInternal(inflater, R.layout.dialog_edit_discuss, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEditDiscussBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditDiscussBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogEditDiscussBinding)bind(component, view, R.layout.dialog_edit_discuss);
  }
}
