/*
 * Holds the RecyclerView of the layout_speak_users layout and offers static ways to create the
 * binding: inflate a new view tree, with or without a parent, or bind an existing one. Each short
 * overload passes DataBindingUtil's default component to its longer twin, which makes the actual
 * inflateInternal or bind call.
 */
package com.galtabex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtabex.live.R;

public abstract class LayoutSpeakUsersBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView usersRecyclerView;

  /**
   * _localFieldCount goes to the base class unchanged, and the view is stored as given.
   */
  protected LayoutSpeakUsersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView usersRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.usersRecyclerView = usersRecyclerView;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the
   * returned view itself.
   */
  @NonNull
  public static LayoutSpeakUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is taken as a plain Object.
  @Deprecated
  @NonNull
  public static LayoutSpeakUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSpeakUsersBinding>inflateInternal(inflater, R.layout.layout_speak_users, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSpeakUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is taken as a plain Object.
  @Deprecated
  @NonNull
  public static LayoutSpeakUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the new tree comes back detached.
    return ViewDataBinding.<LayoutSpeakUsersBinding>inflateInternal(inflater, R.layout.layout_speak_users, null, false, component);
  }

  public static LayoutSpeakUsersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is taken as a plain Object.
  @Deprecated
  public static LayoutSpeakUsersBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a layout_speak_users tree for this cast to hold.
    return (LayoutSpeakUsersBinding)bind(component, view, R.layout.layout_speak_users);
  }
}
