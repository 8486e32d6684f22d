/*
 * Declares the data-binding contract for one recommended-course list row. It exposes six views
 * from the classroom_course_recommend_item layout and holds a Recommend object whose fields a
 * concrete subclass writes into those views. Callers get an instance from one of the inflate
 * overloads, which create the view tree, or from bind, which attaches to an existing tree; every
 * overload ends in ViewDataBinding with this layout's id. After that, callers supply data with
 * setRecommend, and the subclass schedules the view update.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtabex.classroom.R;
import com.galtabex.classroom.model.bean.Recommend;

public abstract class ClassroomCourseRecommendItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonBuy;

  @NonNull
  public final View diver;

  @NonNull
  public final RecyclerView recyclerViewTeacher;

  @NonNull
  public final TextView textViewCourseName;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewRMB;

  /**
   * Holds the last value passed to setRecommend, which getRecommend reads back; it is null until
   * set or when null was passed.
   */
  @Bindable
  protected Recommend mRecommend;

  /**
   * Receives view references that the subclass has already resolved from the inflated tree;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected ClassroomCourseRecommendItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout buttonBuy, View diver, RecyclerView recyclerViewTeacher,
      TextView textViewCourseName, TextView textViewPrice, TextView textViewRMB) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBuy = buttonBuy;
    this.diver = diver;
    this.recyclerViewTeacher = recyclerViewTeacher;
    this.textViewCourseName = textViewCourseName;
    this.textViewPrice = textViewPrice;
    this.textViewRMB = textViewRMB;
  }

  /**
   * Implemented by the subclass, which stores the value in mRecommend and requests a rebind
   * instead of updating views immediately.
   */
  public abstract void setRecommend(@Nullable Recommend recommend);

  @Nullable
  public Recommend getRecommend() {
    return mRecommend;
  }

  @NonNull
  public static ClassroomCourseRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil and delegates to the deprecated
    // overload that does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ClassroomCourseRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding; root and attachToRoot follow
    // LayoutInflater rules, so a non-null root with false only supplies layout parameters.
    return ViewDataBinding.<ClassroomCourseRecommendItemBinding>inflateInternal(inflater, R.layout.classroom_course_recommend_item, root, attachToRoot, component);
  }

  @NonNull
  public static ClassroomCourseRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ClassroomCourseRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // group itself.
    return ViewDataBinding.<ClassroomCourseRecommendItemBinding>inflateInternal(inflater, R.layout.classroom_course_recommend_item, null, false, component);
  }

  public static ClassroomCourseRecommendItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ClassroomCourseRecommendItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for a view already inflated from this layout, passing this layout's id,
    // and casts it to this type.
    return (ClassroomCourseRecommendItemBinding)bind(component, view, R.layout.classroom_course_recommend_item);
  }
}
