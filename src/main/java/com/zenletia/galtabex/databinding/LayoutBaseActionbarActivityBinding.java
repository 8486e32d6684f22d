/*
 * Abstract binding for layout_base_actionbar_activity that exposes the content frame, the included
 * title-bar and error-page bindings, and two bindable variables, a TitleInfo and a Flag. A
 * subclass pushes those variables into the included layouts. Callers create it through the static
 * inflate and bind methods and then set the variables, and the getters return whatever was last
 * stored.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.ui.BaseDatabindingActivity;
import com.zenletia.galtabex.lesson.lessondetail.ui.adapter.Flag;

public abstract class LayoutBaseActionbarActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  /**
   * This is the child binding of an included layout, not a plain view, and it is registered as
   * contained so its rebind requests are routed through this binding.
   */
  @NonNull
  public final LayoutViewErrorPageBinding errorView;

  @NonNull
  public final ViewCommonTitleLayoutBinding titleRl;

  /**
   * Written through setTitleData, which also marks it dirty; assigning the field directly would
   * not trigger a rebind.
   */
  @Bindable
  protected BaseDatabindingActivity.TitleInfo mTitleData;

  @Bindable
  protected Flag mFlag;

  protected LayoutBaseActionbarActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout content, LayoutViewErrorPageBinding errorView,
      ViewCommonTitleLayoutBinding titleRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.errorView = errorView;
    // Must follow the field assignment so the binding registered is the one just stored, and
    // titleRl keeps the same order.
    setContainedBinding(this.errorView);
    this.titleRl = titleRl;
    setContainedBinding(this.titleRl);
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind, and null is accepted.
   */
  public abstract void setTitleData(@Nullable BaseDatabindingActivity.TitleInfo titleData);

  @Nullable
  public BaseDatabindingActivity.TitleInfo getTitleData() {
    return mTitleData;
  }

  public abstract void setFlag(@Nullable Flag flag);

  @Nullable
  public Flag getFlag() {
    return mFlag;
  }

  /**
   * Uses the default component; with attachToRoot false, root only provides layout parameters.
   */
  @NonNull
  public static LayoutBaseActionbarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBaseActionbarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBaseActionbarActivityBinding>inflateInternal(inflater, R.layout.layout_base_actionbar_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBaseActionbarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBaseActionbarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBaseActionbarActivityBinding>inflateInternal(inflater, R.layout.layout_base_actionbar_activity, null, false, component);
  }

  public static LayoutBaseActionbarActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBaseActionbarActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutBaseActionbarActivityBinding)bind(component, view, R.layout.layout_base_actionbar_activity);
  }
}
