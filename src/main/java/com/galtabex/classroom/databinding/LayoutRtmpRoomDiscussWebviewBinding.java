/*
 * Binds the discussion web view layout and exposes its single WebView as a final field set by the
 * constructor. The inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.layout_rtmp_room_discuss_webview. The bind overloads end in ViewDataBinding.bind with
 * the same id. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.classroom.R;

public abstract class LayoutRtmpRoomDiscussWebviewBinding extends ViewDataBinding {
  @NonNull
  public final WebView webview;

  protected LayoutRtmpRoomDiscussWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    // The WebView is a child already found under _root and stays the same instance for the life of
    // the binding.
    this.webview = webview;
  }

  @NonNull
  public static LayoutRtmpRoomDiscussWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRtmpRoomDiscussWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root; a null root leaves it without parent layout
    // params.
    return ViewDataBinding.<LayoutRtmpRoomDiscussWebviewBinding>inflateInternal(inflater, R.layout.layout_rtmp_room_discuss_webview, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRtmpRoomDiscussWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRtmpRoomDiscussWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root view, because the root is null and the attach flag is false.
    return ViewDataBinding.<LayoutRtmpRoomDiscussWebviewBinding>inflateInternal(inflater, R.layout.layout_rtmp_room_discuss_webview, null, false, component);
  }

  public static LayoutRtmpRoomDiscussWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRtmpRoomDiscussWebviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from layout_rtmp_room_discuss_webview.
    return (LayoutRtmpRoomDiscussWebviewBinding)bind(component, view, R.layout.layout_rtmp_room_discuss_webview);
  }
}
