/*
 * Data-binding base for acty_fragment_layout, exposing its one id-bearing FrameLayout as
 * tabFragmentContent. Every inflate and bind overload resolves to a ViewDataBinding helper with
 * R.layout.acty_fragment_layout, and the short forms add DataBindingUtil's default component.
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

public abstract class ActyFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout tabFragmentContent;

  protected ActyFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout tabFragmentContent) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is assigned once here and never changes for this binding.
    this.tabFragmentContent = tabFragmentContent;
  }

  @NonNull
  public static ActyFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then defers to the component-taking overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActyFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only shapes its
    // layout params.
    return ViewDataBinding.<ActyFragmentLayoutBinding>inflateInternal(inflater, R.layout.acty_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActyFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActyFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view tree comes back detached.
    return ViewDataBinding.<ActyFragmentLayoutBinding>inflateInternal(inflater, R.layout.acty_fragment_layout, null, false, component);
  }

  public static ActyFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActyFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from acty_fragment_layout.
    return (ActyFragmentLayoutBinding)bind(component, view, R.layout.acty_fragment_layout);
  }
}
