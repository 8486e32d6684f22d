/*
 * Declares the binding for the announcement filter bar layout: four fixed view references and two
 * nullable Boolean variables, isJustShowTeacher and showQuestion, that the layout's expressions
 * read. The implementation class supplies the setters, which store the value and request a rebind;
 * the getters here only return the last value stored.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.classroom.R;

public abstract class ClassroomAnnouncementFilterItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout announcementAndFilterView;

  @NonNull
  public final Button buttonComment;

  @NonNull
  public final Button buttonPutQuestion;

  @NonNull
  public final Button buttonShowAnnouncement;

  @NonNull
  public final CheckBox checkboxJustShowTeacher;

  /**
   * Kept as a boxed Boolean so that null can mean unset; the implementation unboxes null to false
   * when it binds.
   */
  @Bindable
  protected Boolean mIsJustShowTeacher;

  @Bindable
  protected Boolean mShowQuestion;

  /**
   * Views are taken by position and must follow this order; the implementation passes 0 for
   * _localFieldCount because neither variable is an observable object.
   */
  protected ClassroomAnnouncementFilterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout announcementAndFilterView, Button buttonComment,
      Button buttonPutQuestion, Button buttonShowAnnouncement, CheckBox checkboxJustShowTeacher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementAndFilterView = announcementAndFilterView;
    this.buttonComment = buttonComment;
    this.buttonPutQuestion = buttonPutQuestion;
    this.buttonShowAnnouncement = buttonShowAnnouncement;
    this.checkboxJustShowTeacher = checkboxJustShowTeacher;
  }

  public abstract void setIsJustShowTeacher(@Nullable Boolean isJustShowTeacher);

  @Nullable
  public Boolean getIsJustShowTeacher() {
    // Returns null until setIsJustShowTeacher has been called with a value.
    return mIsJustShowTeacher;
  }

  public abstract void setShowQuestion(@Nullable Boolean showQuestion);

  @Nullable
  public Boolean getShowQuestion() {
    // Returns null until setShowQuestion has been called with a value.
    return mShowQuestion;
  }

  @NonNull
  public static ClassroomAnnouncementFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassroomAnnouncementFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates classroom_announcement_filter_item through the data binding library, which builds
    // the concrete binding for that layout and runs its constructor, including the first full
    // invalidation.
    return ViewDataBinding.<ClassroomAnnouncementFilterItemBinding>inflateInternal(inflater, R.layout.classroom_announcement_filter_item, root, attachToRoot, component);
  }

  @NonNull
  public static ClassroomAnnouncementFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassroomAnnouncementFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ClassroomAnnouncementFilterItemBinding>inflateInternal(inflater, R.layout.classroom_announcement_filter_item, null, false, component);
  }

  /**
   * Wraps an already inflated root of this layout, using the default component.
   */
  public static ClassroomAnnouncementFilterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassroomAnnouncementFilterItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ClassroomAnnouncementFilterItemBinding)bind(component, view, R.layout.classroom_announcement_filter_item);
  }
}
