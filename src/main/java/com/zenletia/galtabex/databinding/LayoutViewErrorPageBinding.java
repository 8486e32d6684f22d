/*
 * Binds an error-page layout with a button text view and a message text view, plus a Flag
 * variable. setFlag is left abstract for an implementing subclass, while getFlag returns the
 * stored mFlag. Static inflate and bind methods create the binding from this layout's id, and the
 * default-component overloads forward to the deprecated ones.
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
import com.zenletia.galtabex.lesson.lessondetail.ui.adapter.Flag;

public abstract class LayoutViewErrorPageBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyPageBtn;

  @NonNull
  public final TextView errorPageMessage;

  /**
   * Set only through a subclass's setFlag; null until then.
   */
  @Bindable
  protected Flag mFlag;

  /**
   * Both views are fixed at construction; subclasses supply them in this order.
   */
  protected LayoutViewErrorPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyPageBtn, TextView errorPageMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyPageBtn = emptyPageBtn;
    this.errorPageMessage = errorPageMessage;
  }

  /**
   * An implementation is expected to store flag in mFlag so that getFlag returns it.
   */
  public abstract void setFlag(@Nullable Flag flag);

  @Nullable
  public Flag getFlag() {
    // Returns whatever Flag was last stored, which may be null.
    return mFlag;
  }

  @NonNull
  public static LayoutViewErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutViewErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses between adding the inflated view to root and only using root's layout
    // parameters.
    return ViewDataBinding.<LayoutViewErrorPageBinding>inflateInternal(inflater, R.layout.layout_view_error_page, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutViewErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutViewErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller attaches the returned root.
    return ViewDataBinding.<LayoutViewErrorPageBinding>inflateInternal(inflater, R.layout.layout_view_error_page, null, false, component);
  }

  public static LayoutViewErrorPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutViewErrorPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only when view is the root inflated from this layout.
    return (LayoutViewErrorPageBinding)bind(component, view, R.layout.layout_view_error_page);
  }
}
