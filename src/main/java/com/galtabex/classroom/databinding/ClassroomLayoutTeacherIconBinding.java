/*
 * Declares an abstract data-binding class for a layout whose single referenced view is an
 * ImageView with id iconItem. Every factory routes into ViewDataBinding. The inflate overloads
 * call inflateInternal with this layout's resource id, and the bind overloads call the static bind
 * with that id and cast the result. The non-deprecated overloads supply DataBindingUtil's default
 * component and delegate to the deprecated ones that take a component, so each pair shares one
 * path.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.classroom.R;

public abstract class ClassroomLayoutTeacherIconBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconItem;

  protected ClassroomLayoutTeacherIconBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconItem) {
    // Only subclasses can call this protected constructor; the component, root and local field
    // count go to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconItem = iconItem;
  }

  @NonNull
  public static ClassroomLayoutTeacherIconBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassroomLayoutTeacherIconBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the return type; inflateInternal inflates the layout under
    // root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ClassroomLayoutTeacherIconBinding>inflateInternal(inflater, R.layout.classroom_layout_teacher_icon, root, attachToRoot, component);
  }

  @NonNull
  public static ClassroomLayoutTeacherIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassroomLayoutTeacherIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ClassroomLayoutTeacherIconBinding>inflateInternal(inflater, R.layout.classroom_layout_teacher_icon, null, false, component);
  }

  public static ClassroomLayoutTeacherIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassroomLayoutTeacherIconBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ClassroomLayoutTeacherIconBinding)bind(component, view, R.layout.classroom_layout_teacher_icon);
  }
}
