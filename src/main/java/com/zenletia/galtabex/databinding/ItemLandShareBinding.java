/*
 * Holds the icon and title views of the item_land_share layout and offers static factories that
 * inflate that layout or wrap an existing view of it. The ViewDataBinding base creates the
 * instance, and the constructor only stores the two views.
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

public abstract class ItemLandShareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Subclasses pass the views already cast, and _localFieldCount goes to the base to size its
   * observed-field table.
   */
  protected ItemLandShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  /**
   * Uses the default component. attachToRoot decides whether the new tree is added to root or root
   * only supplies layout parameters.
   */
  @NonNull
  public static ItemLandShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLandShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLandShareBinding>inflateInternal(inflater, R.layout.item_land_share, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLandShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLandShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLandShareBinding>inflateInternal(inflater, R.layout.item_land_share, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_land_share rather than inflating again, and the base's
   * result is cast to this type.
   */
  public static ItemLandShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLandShareBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLandShareBinding)bind(component, view, R.layout.item_land_share);
  }
}
