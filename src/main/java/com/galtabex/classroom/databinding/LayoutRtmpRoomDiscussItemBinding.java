/*
 * Binds the discussion item layout to a Message, holding the layout's content text view and the
 * current model in mModel. setModel is abstract, so the concrete subclass decides how a Message
 * reaches the views. getModel only returns the stored field. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.layout_rtmp_room_discuss_item, and every bind
 * overload ends in ViewDataBinding.bind with that same layout id. The overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.classroom.R;
import com.galtabex.discuss.common.bean.Message;

public abstract class LayoutRtmpRoomDiscussItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @Bindable
  protected Message mModel;

  protected LayoutRtmpRoomDiscussItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setModel(@Nullable Message model);

  @Nullable
  public Message getModel() {
    // Returns the field as it is; it stays null until a subclass stores a model.
    return mModel;
  }

  @NonNull
  public static LayoutRtmpRoomDiscussItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRtmpRoomDiscussItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the item is added to root at once; list adapters usually pass false
    // and let the list attach it.
    return ViewDataBinding.<LayoutRtmpRoomDiscussItemBinding>inflateInternal(inflater, R.layout.layout_rtmp_room_discuss_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRtmpRoomDiscussItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRtmpRoomDiscussItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view with no parent layout params.
    return ViewDataBinding.<LayoutRtmpRoomDiscussItemBinding>inflateInternal(inflater, R.layout.layout_rtmp_room_discuss_item, null, false, component);
  }

  public static LayoutRtmpRoomDiscussItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRtmpRoomDiscussItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from layout_rtmp_room_discuss_item.
    return (LayoutRtmpRoomDiscussItemBinding)bind(component, view, R.layout.layout_rtmp_room_discuss_item);
  }
}
