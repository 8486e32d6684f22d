/*
 * Declares the typed binding for the list footer layout, exposing its RelativeLayout container and
 * message TextView as fixed references. It has no bindable variables, so any change to the footer
 * goes through these view fields. The inflate and bind methods without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one, which inflate or bind
 * R.layout.view_list_footer and cast the result.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

public abstract class ViewListFooterBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout listFooter;

  @NonNull
  public final TextView listFooterMsgTv;

  /**
   * Both views stay fixed for the binding's life; the implementing class passes the container
   * first and the message view second.
   */
  protected ViewListFooterBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, RelativeLayout listFooter, TextView listFooterMsgTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listFooter = listFooter;
    this.listFooterMsgTv = listFooterMsgTv;
  }

  @NonNull
  public static ViewListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view is returned
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewListFooterBinding) ViewDataBinding
        .inflateInternal(inflater, R.layout.view_list_footer, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the caller must add the returned root to a container.
    return (ViewListFooterBinding) ViewDataBinding
        .inflateInternal(inflater, R.layout.view_list_footer, null, false, bindingComponent);
  }

  @NonNull
  public static ViewListFooterBinding bind(@NonNull View view) {
    // Binds an existing root view of this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewListFooterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewListFooterBinding) bind(component, view, R.layout.view_list_footer);
  }
}
