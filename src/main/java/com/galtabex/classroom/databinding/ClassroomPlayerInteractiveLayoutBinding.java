/*
 * Holds typed references to the views of the classroom player interactive layout and declares the
 * layout's bindable variables: a ClassroomViewModel, several Boolean mode flags, an
 * ObservableBoolean lock state and an online info string. The class is abstract. The static
 * inflate and bind methods hand the layout resource to the Data Binding library, which returns a
 * concrete subclass that implements the setters. Callers first obtain an instance through inflate
 * or bind, then push values through the setters. The getters only read back the protected fields,
 * which stay null until a setter stores something.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.galtabex.classroom.R;
import com.galtabex.classroom.view.widget.OutlineWidget;
import com.galtabex.classroom.view.widget.PlaySpeedWidget;
import com.galtabex.classroom.view.widget.SettingsMenuWidget;
import com.galtabex.classroom.viewmodel.ClassroomViewModel;
import com.galtabex.live.speak.SpeakView;

public abstract class ClassroomPlayerInteractiveLayoutBinding extends ViewDataBinding {
  public final LinearLayout bottomControllerLayout;

  public final ConstraintLayout bottomControllerLayoutLive;

  public final ImageView buttonBack;

  public final ImageView buttonCapture;

  public final ImageView buttonDownload;

  public final ImageView buttonFullScreen;

  public final ImageView buttonFullScreenLive;

  public final ImageView buttonLock;

  public final TextView buttonOutline;

  public final ImageView buttonUnlock;

  public final ImageView captureMaskImageView;

  public final FrameLayout captureMaskView;

  public final TextView duration;

  public final ProgressBar floatProgressBar;

  /**
   * Wraps a ViewStub rather than a view, so the gesture guide's contents exist only after the stub
   * is inflated; until then the proxy reports it as not inflated and its root and binding are
   * null.
   */
  public final ViewStubProxy gestureGuideViewStub;

  public final ImageView moreButton;

  public final TextView noWifiAlertTextView;

  public final LinearLayout noWifiContainerView;

  public final TextView noWifiProceedPlay;

  public final OutlineWidget outlineWidget;

  public final TextView playBackTime;

  public final ImageView playButton;

  public final PlaySpeedWidget playSpeedLandscape;

  public final TextView pptPageView;

  public final LinearLayout rightControllerLayout;

  public final AppCompatSeekBar seekBar;

  public final SettingsMenuWidget settingsMenuLandscape;

  public final SpeakView speakView;

  public final ImageView speakViewClose;

  public final LinearLayout speakViewCloseParent;

  public final LinearLayout speakViewContainer;

  public final TextView speakViewStatus;

  public final TextView studentCount;

  public final ImageView teacherOnlineFlag;

  public final TextView textViewSpeed;

  public final LinearLayout titleLayout;

  public final ImageView volumeBrightImage;

  public final LinearLayout volumeBrightLayout;

  public final TextView volumeBrightText;

  /**
   * The bindable variables below back the getters; each starts null and changes only through its
   * matching abstract setter, so a getter read before any value is set returns null.
   */
  @Bindable
  protected ClassroomViewModel mViewModel;

  /**
   * mIsLive, mIsPlayback and mIsPlaybackOnline are boxed Booleans, so besides true and false each
   * can be null, which code unboxing a getter result must handle.
   */
  @Bindable
  protected Boolean mIsLive;

  @Bindable
  protected Boolean mIsPlayback;

  @Bindable
  protected Boolean mIsPlaybackOnline;

  /**
   * Unlike the other flags this is an ObservableBoolean, so the lock state can change by calling
   * set on the same object without a new setIsLocked call; the getter returns that same object.
   */
  @Bindable
  protected ObservableBoolean mIsLocked;

  @Bindable
  protected Boolean mIsTeacherOnline;

  @Bindable
  protected String mOnlineInfo;

  /**
   * Receives the views that the concrete subclass has already located in the inflated hierarchy,
   * plus the count of observed local fields it tracks, and stores each view in the final field of
   * the same name, fixing them for the binding's lifetime.
   */
  protected ClassroomPlayerInteractiveLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomControllerLayout,
      ConstraintLayout bottomControllerLayoutLive, ImageView buttonBack, ImageView buttonCapture,
      ImageView buttonDownload, ImageView buttonFullScreen, ImageView buttonFullScreenLive,
      ImageView buttonLock, TextView buttonOutline, ImageView buttonUnlock,
      ImageView captureMaskImageView, FrameLayout captureMaskView, TextView duration,
      ProgressBar floatProgressBar, ViewStubProxy gestureGuideViewStub, ImageView moreButton,
      TextView noWifiAlertTextView, LinearLayout noWifiContainerView, TextView noWifiProceedPlay,
      OutlineWidget outlineWidget, TextView playBackTime, ImageView playButton,
      PlaySpeedWidget playSpeedLandscape, TextView pptPageView, LinearLayout rightControllerLayout,
      AppCompatSeekBar seekBar, SettingsMenuWidget settingsMenuLandscape,
      SpeakView speakView, ImageView speakViewClose, LinearLayout speakViewCloseParent,
      LinearLayout speakViewContainer, TextView speakViewStatus, TextView studentCount,
      ImageView teacherOnlineFlag, TextView textViewSpeed, LinearLayout titleLayout,
      ImageView volumeBrightImage, LinearLayout volumeBrightLayout, TextView volumeBrightText) {
    // Java requires the superclass constructor first; it ties the binding to its component and
    // root view before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomControllerLayout = bottomControllerLayout;
    this.bottomControllerLayoutLive = bottomControllerLayoutLive;
    this.buttonBack = buttonBack;
    this.buttonCapture = buttonCapture;
    this.buttonDownload = buttonDownload;
    this.buttonFullScreen = buttonFullScreen;
    this.buttonFullScreenLive = buttonFullScreenLive;
    this.buttonLock = buttonLock;
    this.buttonOutline = buttonOutline;
    this.buttonUnlock = buttonUnlock;
    this.captureMaskImageView = captureMaskImageView;
    this.captureMaskView = captureMaskView;
    this.duration = duration;
    this.floatProgressBar = floatProgressBar;
    this.gestureGuideViewStub = gestureGuideViewStub;
    this.moreButton = moreButton;
    this.noWifiAlertTextView = noWifiAlertTextView;
    this.noWifiContainerView = noWifiContainerView;
    this.noWifiProceedPlay = noWifiProceedPlay;
    this.outlineWidget = outlineWidget;
    this.playBackTime = playBackTime;
    this.playButton = playButton;
    this.playSpeedLandscape = playSpeedLandscape;
    this.pptPageView = pptPageView;
    this.rightControllerLayout = rightControllerLayout;
    this.seekBar = seekBar;
    this.settingsMenuLandscape = settingsMenuLandscape;
    this.speakView = speakView;
    this.speakViewClose = speakViewClose;
    this.speakViewCloseParent = speakViewCloseParent;
    this.speakViewContainer = speakViewContainer;
    this.speakViewStatus = speakViewStatus;
    this.studentCount = studentCount;
    this.teacherOnlineFlag = teacherOnlineFlag;
    this.textViewSpeed = textViewSpeed;
    this.titleLayout = titleLayout;
    this.volumeBrightImage = volumeBrightImage;
    this.volumeBrightLayout = volumeBrightLayout;
    this.volumeBrightText = volumeBrightText;
  }

  /**
   * Abstract, like every setter here; the implementation is in the concrete subclass that inflate
   * and bind return.
   */
  public abstract void setViewModel(@Nullable ClassroomViewModel viewModel);

  @Nullable
  public ClassroomViewModel getViewModel() {
    return mViewModel;
  }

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

  public abstract void setIsPlaybackOnline(@Nullable Boolean isPlaybackOnline);

  @Nullable
  public Boolean getIsPlaybackOnline() {
    return mIsPlaybackOnline;
  }

  public abstract void setIsLocked(@Nullable ObservableBoolean isLocked);

  @Nullable
  public ObservableBoolean getIsLocked() {
    return mIsLocked;
  }

  public abstract void setIsTeacherOnline(@Nullable Boolean isTeacherOnline);

  @Nullable
  public Boolean getIsTeacherOnline() {
    return mIsTeacherOnline;
  }

  public abstract void setOnlineInfo(@Nullable String onlineInfo);

  @Nullable
  public String getOnlineInfo() {
    return mOnlineInfo;
  }

  /**
   * Uses the process-wide default binding component, then delegates to the four-argument overload.
   */
  @NonNull
  public static ClassroomPlayerInteractiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassroomPlayerInteractiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates classroom_player_interactive_layout under root and returns its binding; when
    // attachToRoot is false, root only supplies layout parameters and the caller must add the view
    // itself.
    return ViewDataBinding.<ClassroomPlayerInteractiveLayoutBinding>inflateInternal(inflater, R.layout.classroom_player_interactive_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ClassroomPlayerInteractiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassroomPlayerInteractiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and has no parent layout parameters
    // until the caller adds getRoot() to a container.
    return ViewDataBinding.<ClassroomPlayerInteractiveLayoutBinding>inflateInternal(inflater, R.layout.classroom_player_interactive_layout, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ClassroomPlayerInteractiveLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassroomPlayerInteractiveLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for this layout id and the result is cast to this type,
    // so view must be the root of classroom_player_interactive_layout.
    return (ClassroomPlayerInteractiveLayoutBinding)bind(component, view, R.layout.classroom_player_interactive_layout);
  }
}
