/*
 * Binding for the layout_discuss_item layout, giving typed access to its name, playerContent and
 * time TextViews and its role ImageView. Callers get an instance from inflate, which builds a new
 * view tree from the layout, or from bind, which wraps one already built. The short overloads
 * supply DataBindingUtil's default component and forward to the deprecated overloads that call
 * into ViewDataBinding.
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

public abstract class LayoutDiscussItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView playerContent;

  @NonNull
  public final ImageView role;

  @NonNull
  public final TextView time;

  /**
   * The views are matched by position, so name, playerContent and time, all TextViews, must arrive
   * in this order; swapping two would still compile but store the wrong views.
   */
  protected LayoutDiscussItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, TextView playerContent, ImageView role, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.playerContent = playerContent;
    this.role = role;
    this.time = time;
  }

  @NonNull
  public static LayoutDiscussItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDiscussItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_discuss_item through DataBindingUtil and casts the
    // result to this type.
    return ViewDataBinding.<LayoutDiscussItemBinding>inflateInternal(inflater, R.layout.layout_discuss_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDiscussItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDiscussItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root has no layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<LayoutDiscussItemBinding>inflateInternal(inflater, R.layout.layout_discuss_item, null, false, component);
  }

  public static LayoutDiscussItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDiscussItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutDiscussItemBinding)bind(component, view, R.layout.layout_discuss_item);
  }
}
