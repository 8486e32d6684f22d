/*
 * Declares the data-binding contract for one teacher entry inside a recommended course. It holds
 * an avatar ImageView and a name TextView from the classroom_course_recommend_teacher_item layout,
 * plus a Recommend.Teacher value. Instances come from the inflate overloads or from bind on an
 * existing view, and all of them pass this layout's id to ViewDataBinding. A concrete subclass
 * turns setData calls into view updates.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.classroom.R;
import com.galtabex.classroom.model.bean.Recommend;

public abstract class ClassroomCourseRecommendTeacherItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final TextView textViewName;

  /**
   * Holds the last teacher given to setData, which getData returns; it is null before the first
   * call or after null is passed.
   */
  @Bindable
  protected Recommend.Teacher mData;

  /**
   * The two views arrive already located by the subclass, so this constructor only stores them.
   */
  protected ClassroomCourseRecommendTeacherItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageViewAvatar, TextView textViewName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewAvatar = imageViewAvatar;
    this.textViewName = textViewName;
  }

  /**
   * Left to the subclass, which decides how the teacher's fields reach imageViewAvatar and
   * textViewName.
   */
  public abstract void setData(@Nullable Recommend.Teacher data);

  @Nullable
  public Recommend.Teacher getData() {
    return mData;
  }

  @NonNull
  public static ClassroomCourseRecommendTeacherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component from DataBindingUtil to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ClassroomCourseRecommendTeacherItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true the inflated row is added to root; otherwise root, if given, only
    // supplies layout parameters.
    return ViewDataBinding.<ClassroomCourseRecommendTeacherItemBinding>inflateInternal(inflater, R.layout.classroom_course_recommend_teacher_item, root, attachToRoot, component);
  }

  @NonNull
  public static ClassroomCourseRecommendTeacherItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ClassroomCourseRecommendTeacherItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is used, so the returned binding's root stays detached until the caller adds it.
    return ViewDataBinding.<ClassroomCourseRecommendTeacherItemBinding>inflateInternal(inflater, R.layout.classroom_course_recommend_teacher_item, null, false, component);
  }

  public static ClassroomCourseRecommendTeacherItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ClassroomCourseRecommendTeacherItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for a view inflated from this layout and casts it to this class.
    return (ClassroomCourseRecommendTeacherItemBinding)bind(component, view, R.layout.classroom_course_recommend_teacher_item);
  }
}
