/*
 * Binding for the layout_finish_anim layout, exposing its animImg ImageView and stateText
 * TextView. The inflate overloads create the layout's views and return them wrapped in this
 * binding, and the bind overloads wrap views already inflated. Every overload lacking a component
 * argument forwards DataBindingUtil's default component to its deprecated counterpart.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

public abstract class LayoutFinishAnimBinding extends ViewDataBinding {
  @NonNull
  public final ImageView animImg;

  @NonNull
  public final TextView stateText;

  /**
   * Only the two view references are set here; _localFieldCount is handed to ViewDataBinding
   * unchanged.
   */
  protected LayoutFinishAnimBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView animImg, TextView stateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animImg = animImg;
    this.stateText = stateText;
  }

  @NonNull
  public static LayoutFinishAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the new views to root at once, while false leaves adding them
    // to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFinishAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFinishAnimBinding>inflateInternal(inflater, R.layout.layout_finish_anim, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFinishAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFinishAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFinishAnimBinding>inflateInternal(inflater, R.layout.layout_finish_anim, null, false, component);
  }

  public static LayoutFinishAnimBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFinishAnimBinding bind(@NonNull View view, @Nullable Object component) {
    // bind rejects a view whose layout tag is not layout_finish_anim, so pass the root of that
    // layout.
    return (LayoutFinishAnimBinding)bind(component, view, R.layout.layout_finish_anim);
  }
}
