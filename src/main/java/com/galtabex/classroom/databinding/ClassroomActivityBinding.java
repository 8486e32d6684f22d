/*
 * Gives typed access to the views of the classroom_activity layout and holds four layout
 * variables: isLive, isPlayback, viewModel and hideDiscuss. The static inflate and bind methods
 * build an instance for R.layout.classroom_activity through ViewDataBinding's inflateInternal and
 * bind helpers. They fall back to DataBindingUtil's default component when none is given. Callers
 * then supply values through the abstract setters, which a concrete subclass implements, while the
 * getters here only return the stored fields. The player controls come from a nested binding that
 * the constructor registers as contained, so they belong to this binding rather than standing
 * alone.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtabex.classroom.R;
import com.galtabex.classroom.view.widget.AnnouncementToast;
import com.galtabex.classroom.view.widget.AnnouncementWidget;
import com.galtabex.classroom.viewmodel.ClassroomViewModel;
import com.galtabex.live.camera.MultiVideoView;
import com.galtabex.live.main.ui.widget.YUVView;
import com.galtabex.live.speak.SpeakUsersView;

/**
 * The setters are abstract, so the concrete subclass decides how a new value is stored and applied
 * to the layout. This base class only exposes the views, the getters and the factory methods.
 */
public abstract class ClassroomActivityBinding extends ViewDataBinding {

  @NonNull
  public final AnnouncementToast announcementToast;

  @NonNull
  public final FrameLayout announcementToastLayout;

  @NonNull
  public final AnnouncementWidget announcementWidget;

  @NonNull
  public final TextView bannedTextView;

  @NonNull
  public final ImageView bigImage;

  @NonNull
  public final FrameLayout classroomAnnouncementAndFilterView;

  @NonNull
  public final Button classroomButtonOpenAnnouncement;

  @NonNull
  public final Button classroomButtonOpenComment;

  @NonNull
  public final Button classroomButtonPutQuestion;

  @NonNull
  public final CheckBox classroomCheckboxJustShowTeacher;

  @NonNull
  public final RecyclerView classroomRecyclerView;

  @NonNull
  public final RelativeLayout customH5Container;

  @NonNull
  public final RelativeLayout discussInputContainerView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View interactLayout;

  @NonNull
  public final FrameLayout playerContainer;

  /**
   * Unlike the other fields, this holds a binding for nested player controls, not a View. Its own
   * views are reached through it.
   */
  @NonNull
  public final ClassroomPlayerInteractiveLayoutBinding playerControllerLayout;

  @NonNull
  public final FrameLayout playerFragmentContainer;

  @NonNull
  public final FrameLayout playerLayout;

  @NonNull
  public final LinearLayout recommendController;

  @NonNull
  public final TextView recommendExpandView;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView send;

  @NonNull
  public final SpeakUsersView speakUsersView;

  @NonNull
  public final MultiVideoView studentsCameras;

  @NonNull
  public final ImageView studentsCamerasClose;

  @NonNull
  public final ImageView studentsCamerasCloseLandscape;

  @NonNull
  public final FrameLayout studentsCamerasCloseParent;

  @NonNull
  public final FrameLayout studentsCamerasCloseParentLandscape;

  @NonNull
  public final FrameLayout studentsCamerasContainer;

  @NonNull
  public final LinearLayout studentsCamerasParent;

  @NonNull
  public final FrameLayout studentsView;

  @NonNull
  public final YUVView yuvView;

  @NonNull
  public final RelativeLayout yuvViewLayout;

  /**
   * Boxed Boolean fields start as null until their setter runs, so getIsLive and getIsPlayback can
   * return null. Code that reads them must not unbox without a check.
   */
  @Bindable
  protected Boolean mIsLive;

  @Bindable
  protected Boolean mIsPlayback;

  @Bindable
  protected ClassroomViewModel mViewModel;

  /**
   * Primitive, so it starts as false and getHideDiscuss never returns null.
   */
  @Bindable
  protected boolean mHideDiscuss;

  /**
   * Receives every view reference in a fixed parameter order and stores each in its final field.
   * The _localFieldCount value is passed unchanged to the superclass.
   */
  protected ClassroomActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnnouncementToast announcementToast, FrameLayout announcementToastLayout,
      AnnouncementWidget announcementWidget, TextView bannedTextView, ImageView bigImage,
      FrameLayout classroomAnnouncementAndFilterView, Button classroomButtonOpenAnnouncement,
      Button classroomButtonOpenComment, Button classroomButtonPutQuestion,
      CheckBox classroomCheckboxJustShowTeacher, RecyclerView classroomRecyclerView,
      RelativeLayout customH5Container, RelativeLayout discussInputContainerView, ImageView image,
      View interactLayout, FrameLayout playerContainer,
      ClassroomPlayerInteractiveLayoutBinding playerControllerLayout,
      FrameLayout playerFragmentContainer, FrameLayout playerLayout,
      LinearLayout recommendController, TextView recommendExpandView, RelativeLayout rootView,
      TextView send, SpeakUsersView speakUsersView, MultiVideoView studentsCameras,
      ImageView studentsCamerasClose, ImageView studentsCamerasCloseLandscape,
      FrameLayout studentsCamerasCloseParent, FrameLayout studentsCamerasCloseParentLandscape,
      FrameLayout studentsCamerasContainer, LinearLayout studentsCamerasParent,
      FrameLayout studentsView, YUVView yuvView, RelativeLayout yuvViewLayout) {
    // Java requires the superclass constructor to run before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementToast = announcementToast;
    this.announcementToastLayout = announcementToastLayout;
    this.announcementWidget = announcementWidget;
    this.bannedTextView = bannedTextView;
    this.bigImage = bigImage;
    this.classroomAnnouncementAndFilterView = classroomAnnouncementAndFilterView;
    this.classroomButtonOpenAnnouncement = classroomButtonOpenAnnouncement;
    this.classroomButtonOpenComment = classroomButtonOpenComment;
    this.classroomButtonPutQuestion = classroomButtonPutQuestion;
    this.classroomCheckboxJustShowTeacher = classroomCheckboxJustShowTeacher;
    this.classroomRecyclerView = classroomRecyclerView;
    this.customH5Container = customH5Container;
    this.discussInputContainerView = discussInputContainerView;
    this.image = image;
    this.interactLayout = interactLayout;
    this.playerContainer = playerContainer;
    this.playerControllerLayout = playerControllerLayout;
    // Registers the nested player-control binding as contained by this one, so it is treated as
    // part of this binding rather than as an independent binding.
    setContainedBinding(this.playerControllerLayout);
    this.playerFragmentContainer = playerFragmentContainer;
    this.playerLayout = playerLayout;
    this.recommendController = recommendController;
    this.recommendExpandView = recommendExpandView;
    this.rootView = rootView;
    this.send = send;
    this.speakUsersView = speakUsersView;
    this.studentsCameras = studentsCameras;
    this.studentsCamerasClose = studentsCamerasClose;
    this.studentsCamerasCloseLandscape = studentsCamerasCloseLandscape;
    this.studentsCamerasCloseParent = studentsCamerasCloseParent;
    this.studentsCamerasCloseParentLandscape = studentsCamerasCloseParentLandscape;
    this.studentsCamerasContainer = studentsCamerasContainer;
    this.studentsCamerasParent = studentsCamerasParent;
    this.studentsView = studentsView;
    this.yuvView = yuvView;
    this.yuvViewLayout = yuvViewLayout;
  }

  /**
   * Takes a nullable Boolean, so passing null clears the value back to its initial unset state.
   */
  public abstract void setIsLive(@Nullable Boolean isLive);

  @Nullable
  public Boolean getIsLive() {
    return mIsLive;
  }

  public abstract void setIsPlayback(@Nullable Boolean isPlayback);

  @Nullable
  public Boolean getIsPlayback() {
    return mIsPlayback;
  }

  /**
   * The view model may be null, for example before one is available.
   */
  public abstract void setViewModel(@Nullable ClassroomViewModel viewModel);

  @Nullable
  public ClassroomViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Takes a primitive boolean, so unlike the other flags it cannot be cleared to null.
   */
  public abstract void setHideDiscuss(boolean hideDiscuss);

  public boolean getHideDiscuss() {
    return mHideDiscuss;
  }

  /**
   * Uses DataBindingUtil's default component. When root is non-null and attachToRoot is true, the
   * inflated layout is added to root. When attachToRoot is false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ClassroomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassroomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation paths pass the same layout id, so every instance built here is bound to
    // classroom_activity.
    return ViewDataBinding.<ClassroomActivityBinding>inflateInternal(inflater, R.layout.classroom_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ClassroomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassroomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached. The caller must add
    // it to a hierarchy itself, for example as an activity's content view.
    return ViewDataBinding.<ClassroomActivityBinding>inflateInternal(inflater, R.layout.classroom_activity, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from classroom_activity instead of inflating a new one,
   * using the default component.
   */
  public static ClassroomActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassroomActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a general ViewDataBinding, and this cast narrows it to this type
    // for callers.
    return (ClassroomActivityBinding)bind(component, view, R.layout.classroom_activity);
  }
}
