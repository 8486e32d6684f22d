/*
 * Exposes the micAnimParent and upHand views of the layout_speak layout, plus one bindable
 * MicViewModel. Inflate overloads pass the default or a supplied binding component to
 * inflateInternal, and bind overloads wrap an existing view. The subclass hands both views to the
 * protected constructor and implements setMicModel, whose value getMicModel reads back from
 * mMicModel.
 */
package com.galtabex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.R;
import com.galtabex.live.speak.MicViewModel;

public abstract class LayoutSpeakBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat micAnimParent;

  @NonNull
  public final ImageView upHand;

  /**
   * Holds the model last given to setMicModel, and is null until then.
   */
  @Bindable
  protected MicViewModel mMicModel;

  /**
   * The two views must arrive in the order micAnimParent, then upHand; both are kept in public
   * final fields for callers.
   */
  protected LayoutSpeakBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat micAnimParent, ImageView upHand) {
    super(_bindingComponent, _root, _localFieldCount);
    this.micAnimParent = micAnimParent;
    this.upHand = upHand;
  }

  /**
   * Left to the subclass; getMicModel only returns what that implementation stores.
   */
  public abstract void setMicModel(@Nullable MicViewModel micModel);

  @Nullable
  public MicViewModel getMicModel() {
    return mMicModel;
  }

  @NonNull
  public static LayoutSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSpeakBinding>inflateInternal(inflater, R.layout.layout_speak, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSpeakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with a null parent, so the caller must attach the root.
    return ViewDataBinding.<LayoutSpeakBinding>inflateInternal(inflater, R.layout.layout_speak, null, false, component);
  }

  public static LayoutSpeakBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSpeakBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutSpeakBinding)bind(component, view, R.layout.layout_speak);
  }
}
