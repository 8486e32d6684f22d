/*
 * Exposes eleven views of one list-item layout as final fields: a ConstraintLayout, seven
 * TextViews and three plain Views. Static inflate and bind methods route through ViewDataBinding
 * with this layout's id, and the default-component overloads delegate to the deprecated ones. A
 * concrete subclass maps the inflated views into the constructor; the fields themselves are never
 * reassigned.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

public abstract class LayoutVhExpressManagerChildBinding extends ViewDataBinding {
  /**
   * Passed in from the first slot of the subclass's mapped bindings array, which is the layout
   * root.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final TextView modifyAddress;

  @NonNull
  public final TextView tvExpressName;

  @NonNull
  public final TextView tvExpressNumber;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvItem2;

  @NonNull
  public final TextView tvItem3;

  @NonNull
  public final TextView tvTimeFinish;

  /**
   * The three View fields are typed as plain View, so any view class in the layout fits them.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  /**
   * LayoutVhExpressManagerChildBindingImpl passes entries of its bindings array in exactly this
   * parameter order, so changing the order or the types here means changing the casts there as
   * well.
   */
  protected LayoutVhExpressManagerChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clBackground, TextView modifyAddress,
      TextView tvExpressName, TextView tvExpressNumber, TextView tvItem1, TextView tvItem2,
      TextView tvItem3, TextView tvTimeFinish, View viewLine1, View viewLine2, View viewLine3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBackground = clBackground;
    this.modifyAddress = modifyAddress;
    this.tvExpressName = tvExpressName;
    this.tvExpressNumber = tvExpressNumber;
    this.tvItem1 = tvItem1;
    this.tvItem2 = tvItem2;
    this.tvItem3 = tvItem3;
    this.tvTimeFinish = tvTimeFinish;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
  }

  @NonNull
  public static LayoutVhExpressManagerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root or root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVhExpressManagerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVhExpressManagerChildBinding>inflateInternal(inflater, R.layout.layout_vh_express_manager_child, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVhExpressManagerChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVhExpressManagerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached until the caller adds it, as
    // list adapters do when they attach item views themselves.
    return ViewDataBinding.<LayoutVhExpressManagerChildBinding>inflateInternal(inflater, R.layout.layout_vh_express_manager_child, null, false, component);
  }

  public static LayoutVhExpressManagerChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVhExpressManagerChildBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from this layout.
    return (LayoutVhExpressManagerChildBinding)bind(component, view, R.layout.layout_vh_express_manager_child);
  }
}
