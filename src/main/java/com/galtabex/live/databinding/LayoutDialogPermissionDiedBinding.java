/*
 * Typed handle for the layout_dialog_permission_died layout, exposing a close image and a
 * go-setting text view as final fields so callers can attach listeners without looking views up.
 * It declares no bindable variables, so it holds no state beyond the two views. The inflate
 * overloads build the views from the layout, and the bind overloads wrap a view already inflated
 * from it; each short form supplies DataBindingUtil's default component.
 */
package com.galtabex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.R;

public abstract class LayoutDialogPermissionDiedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView goSetting;

  protected LayoutDialogPermissionDiedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView close, TextView goSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.goSetting = goSetting;
  }

  @NonNull
  public static LayoutDialogPermissionDiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogPermissionDiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attachToRoot false: the inflated root stands alone, and the caller owns
    // placing it in a window or parent.
    return ViewDataBinding.<LayoutDialogPermissionDiedBinding>inflateInternal(inflater, R.layout.layout_dialog_permission_died, null, false, component);
  }

  @NonNull
  public static LayoutDialogPermissionDiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogPermissionDiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogPermissionDiedBinding>inflateInternal(inflater, R.layout.layout_dialog_permission_died, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDialogPermissionDiedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDialogPermissionDiedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from layout_dialog_permission_died, the layout
    // id passed here so the library binds against that layout.
    return (LayoutDialogPermissionDiedBinding)bind(component, view, R.layout.layout_dialog_permission_died);
  }
}
