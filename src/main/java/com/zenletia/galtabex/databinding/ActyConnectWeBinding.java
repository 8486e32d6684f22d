/*
 * Data-binding base for the acty_connect_we layout, holding typed references to its guidelines,
 * images and text items as final fields. Its static inflate and bind overloads all funnel into
 * ViewDataBinding helpers with that layout id. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated component-taking forms. The
 * class declares no variables, so it has no setters.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

/**
 * The fields are set once in the constructor from views the subclass looks up, so they stay fixed
 * for the binding's lifetime.
 */
public abstract class ActyConnectWeBinding extends ViewDataBinding {
  @NonNull
  public final TextView connectCustomService;

  @NonNull
  public final TextView connectFeed;

  @NonNull
  public final Guideline gl1;

  @NonNull
  public final Guideline gl2;

  @NonNull
  public final Guideline gl3;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvItem10;

  @NonNull
  public final TextView tvItem2;

  @NonNull
  public final TextView tvItem3;

  @NonNull
  public final TextView tvItem4;

  @NonNull
  public final TextView tvItem5;

  @NonNull
  public final TextView tvItem6;

  @NonNull
  public final TextView tvItem7;

  @NonNull
  public final TextView tvItem8;

  @NonNull
  public final TextView tvItem9;

  protected ActyConnectWeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView connectCustomService, TextView connectFeed, Guideline gl1, Guideline gl2,
      Guideline gl3, ImageView iv1, ImageView iv2, TextView tvItem1, TextView tvItem10,
      TextView tvItem2, TextView tvItem3, TextView tvItem4, TextView tvItem5, TextView tvItem6,
      TextView tvItem7, TextView tvItem8, TextView tvItem9) {
    // _localFieldCount tells the base how many observable fields to track; the concrete subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.connectCustomService = connectCustomService;
    this.connectFeed = connectFeed;
    this.gl1 = gl1;
    this.gl2 = gl2;
    this.gl3 = gl3;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.tvItem1 = tvItem1;
    this.tvItem10 = tvItem10;
    this.tvItem2 = tvItem2;
    this.tvItem3 = tvItem3;
    this.tvItem4 = tvItem4;
    this.tvItem5 = tvItem5;
    this.tvItem6 = tvItem6;
    this.tvItem7 = tvItem7;
    this.tvItem8 = tvItem8;
    this.tvItem9 = tvItem9;
  }

  @NonNull
  public static ActyConnectWeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers that set none get the app-wide default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActyConnectWeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.acty_connect_we under root and returns its binding; with
    // attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<ActyConnectWeBinding>inflateInternal(inflater, R.layout.acty_connect_we, root, attachToRoot, component);
  }

  @NonNull
  public static ActyConnectWeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActyConnectWeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach give a detached view tree with no container layout params.
    return ViewDataBinding.<ActyConnectWeBinding>inflateInternal(inflater, R.layout.acty_connect_we, null, false, component);
  }

  public static ActyConnectWeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActyConnectWeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast holds only when the view came from acty_connect_we.
    return (ActyConnectWeBinding)bind(component, view, R.layout.acty_connect_we);
  }
}
