/*
 * Binding for the layout_live_menu_pop layout, holding its playerFeedback, playerRefresh and
 * playerShare TextViews and one bindable boolean, showShareBtn. The setter is abstract: a subclass
 * stores the value in mShowShareBtn and schedules the views to be rebound, while getShowShareBtn
 * only reads the field back. As in the other bindings, inflate builds the layout's views, bind
 * wraps views already built, and the short overloads pass DataBindingUtil's default component.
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

public abstract class LayoutLiveMenuPopBinding extends ViewDataBinding {
  @NonNull
  public final TextView playerFeedback;

  @NonNull
  public final TextView playerRefresh;

  @NonNull
  public final TextView playerShare;

  /**
   * Starts false, the Java default, until setShowShareBtn or setVariable writes it; protected so
   * the subclass can assign it.
   */
  @Bindable
  protected boolean mShowShareBtn;

  protected LayoutLiveMenuPopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView playerFeedback, TextView playerRefresh, TextView playerShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerFeedback = playerFeedback;
    this.playerRefresh = playerRefresh;
    this.playerShare = playerShare;
  }

  /**
   * Writing the field alone does not update the views; an implementation also has to request a
   * rebind, as LayoutLiveMenuPopBindingImpl does.
   */
  public abstract void setShowShareBtn(boolean ShowShareBtn);

  public boolean getShowShareBtn() {
    return mShowShareBtn;
  }

  @NonNull
  public static LayoutLiveMenuPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLiveMenuPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutLiveMenuPopBinding>inflateInternal(inflater, R.layout.layout_live_menu_pop, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLiveMenuPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLiveMenuPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutLiveMenuPopBinding>inflateInternal(inflater, R.layout.layout_live_menu_pop, null, false, component);
  }

  public static LayoutLiveMenuPopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLiveMenuPopBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws if the view's layout tag is not layout_live_menu_pop, so pass the root of that
    // layout.
    return (LayoutLiveMenuPopBinding)bind(component, view, R.layout.layout_live_menu_pop);
  }
}
