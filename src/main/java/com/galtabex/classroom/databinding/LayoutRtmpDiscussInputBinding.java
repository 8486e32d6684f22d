/*
 * Binds the discussion input layout and exposes its text field and its send text view as final
 * fields that the constructor fills. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.layout_rtmp_discuss_input, and every bind overload
 * ends in ViewDataBinding.bind with the same layout id. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(). The class is abstract, so a concrete subclass must
 * supply the constructor arguments.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.classroom.R;
import com.galtabex.live.rtmp.room.widget.KcEdittext;

public abstract class LayoutRtmpDiscussInputBinding extends ViewDataBinding {
  @NonNull
  public final KcEdittext editText;

  @NonNull
  public final TextView sendDiscuss;

  protected LayoutRtmpDiscussInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, KcEdittext editText, TextView sendDiscuss) {
    super(_bindingComponent, _root, _localFieldCount);
    // The views are already-found children of _root; they are assigned only after the superclass
    // has stored the root and the local field count.
    this.editText = editText;
    this.sendDiscuss = sendDiscuss;
  }

  @NonNull
  public static LayoutRtmpDiscussInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRtmpDiscussInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root; a null root means the
    // layout gets no parent layout params.
    return ViewDataBinding.<LayoutRtmpDiscussInputBinding>inflateInternal(inflater, R.layout.layout_rtmp_discuss_input, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRtmpDiscussInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRtmpDiscussInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned root view has no parent.
    return ViewDataBinding.<LayoutRtmpDiscussInputBinding>inflateInternal(inflater, R.layout.layout_rtmp_discuss_input, null, false, component);
  }

  public static LayoutRtmpDiscussInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRtmpDiscussInputBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from layout_rtmp_discuss_input, because that
    // layout id selects which binding is created.
    return (LayoutRtmpDiscussInputBinding)bind(component, view, R.layout.layout_rtmp_discuss_input);
  }
}
