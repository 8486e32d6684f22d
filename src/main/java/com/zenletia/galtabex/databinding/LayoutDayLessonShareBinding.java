/*
 * Binding for the layout_day_lesson_share layout, holding its three TextViews
 * daylessonShareCancle, daylessonShareWechat and daylessonShareWeibo. The constructor stores the
 * views handed to it, the inflate overloads create a fresh view tree from the layout, and the bind
 * overloads attach to one already inflated. The component-free overloads pass DataBindingUtil's
 * default component to the deprecated versions that do the work.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

public abstract class LayoutDayLessonShareBinding extends ViewDataBinding {
  @NonNull
  public final TextView daylessonShareCancle;

  @NonNull
  public final TextView daylessonShareWechat;

  @NonNull
  public final TextView daylessonShareWeibo;

  /**
   * The class is abstract, so instances are subclasses obtained through inflate or bind, and the
   * three views arrive already found in the inflated tree.
   */
  protected LayoutDayLessonShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView daylessonShareCancle, TextView daylessonShareWechat, TextView daylessonShareWeibo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.daylessonShareCancle = daylessonShareCancle;
    this.daylessonShareWechat = daylessonShareWechat;
    this.daylessonShareWeibo = daylessonShareWeibo;
  }

  @NonNull
  public static LayoutDayLessonShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the root only lends layout parameters, and the caller still has to
    // add getRoot() to a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDayLessonShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutDayLessonShareBinding>inflateInternal(inflater, R.layout.layout_day_lesson_share, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDayLessonShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDayLessonShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDayLessonShareBinding>inflateInternal(inflater, R.layout.layout_day_lesson_share, null, false, component);
  }

  /**
   * Use on the root view of an inflated layout_day_lesson_share; the library throws when the
   * view's layout tag names another layout.
   */
  public static LayoutDayLessonShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDayLessonShareBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutDayLessonShareBinding)bind(component, view, R.layout.layout_day_lesson_share);
  }
}
