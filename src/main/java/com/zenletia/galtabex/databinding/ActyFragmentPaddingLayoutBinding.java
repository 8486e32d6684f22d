/*
 * Data-binding base for acty_fragment_padding_layout, exposing its single FrameLayout as
 * tabFragmentContent. Every inflate and bind overload resolves to a ViewDataBinding helper with
 * R.layout.acty_fragment_padding_layout; the overloads without a component pass DataBindingUtil's
 * default one.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

/**
 * The field name matches ActyFragmentLayoutBinding's, but the layout id differs, so each view must
 * be bound with the class of the layout it came from.
 */
public abstract class ActyFragmentPaddingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout tabFragmentContent;

  protected ActyFragmentPaddingLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout tabFragmentContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabFragmentContent = tabFragmentContent;
  }

  @NonNull
  public static ActyFragmentPaddingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActyFragmentPaddingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only gets its layout params.
    return ViewDataBinding.<ActyFragmentPaddingLayoutBinding>inflateInternal(inflater, R.layout.acty_fragment_padding_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActyFragmentPaddingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActyFragmentPaddingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the returned tree is detached.
    return ViewDataBinding.<ActyFragmentPaddingLayoutBinding>inflateInternal(inflater, R.layout.acty_fragment_padding_layout, null, false, component);
  }

  public static ActyFragmentPaddingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActyFragmentPaddingLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from acty_fragment_padding_layout.
    return (ActyFragmentPaddingLayoutBinding)bind(component, view, R.layout.acty_fragment_padding_layout);
  }
}
