/*
 * Exposes the icon ImageView and name TextView of layout_speak_users_item_land, with static
 * factories that inflate a new tree or bind an existing one. It mirrors
 * LayoutSpeakUsersItemBinding field for field, differing only in the layout id each factory
 * passes. The short overloads add DataBindingUtil's default component and defer to the longer
 * ones.
 */
package com.galtabex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.R;

public abstract class LayoutSpeakUsersItemLandBinding extends ViewDataBinding {
  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  /**
   * Both views are stored exactly as passed; _localFieldCount goes to the base class.
   */
  protected LayoutSpeakUsersItemLandBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView userIcon, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @NonNull
  public static LayoutSpeakUsersItemLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is taken as a plain Object.
  @Deprecated
  @NonNull
  public static LayoutSpeakUsersItemLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSpeakUsersItemLandBinding>inflateInternal(inflater, R.layout.layout_speak_users_item_land, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSpeakUsersItemLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is taken as a plain Object.
  @Deprecated
  @NonNull
  public static LayoutSpeakUsersItemLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated tree is returned unattached.
    return ViewDataBinding.<LayoutSpeakUsersItemLandBinding>inflateInternal(inflater, R.layout.layout_speak_users_item_land, null, false, component);
  }

  public static LayoutSpeakUsersItemLandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is taken as a plain Object.
  @Deprecated
  public static LayoutSpeakUsersItemLandBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a layout_speak_users_item_land tree for this cast to hold.
    return (LayoutSpeakUsersItemLandBinding)bind(component, view, R.layout.layout_speak_users_item_land);
  }
}
