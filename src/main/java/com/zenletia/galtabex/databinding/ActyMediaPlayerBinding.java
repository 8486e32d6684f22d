/*
 * Data-binding base for acty_media_player. It exposes the layout's player views as final fields
 * and keeps bindable player state as protected fields: title, times, progress, playing, and
 * gesture and controller visibility flags. Each state property pairs an abstract setter with a
 * getter that only reads its field, so a value appears through the getter once a concrete
 * subclass's setter has stored it. The inflate and bind overloads resolve to ViewDataBinding
 * helpers for R.layout.acty_media_player, and the short ones use DataBindingUtil's default
 * component.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;

public abstract class ActyMediaPlayerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnPlay;

  @NonNull
  public final RelativeLayout btnSpinner;

  @NonNull
  public final ImageView meadiaPlayerShared;

  @NonNull
  public final LinearLayout mediaController;

  @NonNull
  public final ImageView mediaPlayerBack;

  @NonNull
  public final ImageView mediaPlayerLoading;

  @NonNull
  public final SeekBar mediaPlayerSeekbar;

  @NonNull
  public final ImageView mediaPlayerStatus;

  @NonNull
  public final SurfaceView mediaSurfaceView;

  @NonNull
  public final TextView spinner;

  @NonNull
  public final TextView textView;

  /**
   * Typed as plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View waiting;

  @Bindable
  protected String mCurrentTime;

  /**
   * The boolean state defaults to false, so for example getIsPlaying reports false before any
   * setIsPlaying call.
   */
  @Bindable
  protected boolean mEnabled;

  @Bindable
  protected boolean mGestureForword;

  @Bindable
  protected String mGestureForwordStr;

  @Bindable
  protected boolean mGestureVisible;

  @Bindable
  protected boolean mIsPlaying;

  /**
   * A plain int with no bounds applied in this class; it defaults to 0 and the getter returns
   * whatever was stored.
   */
  @Bindable
  protected int mProgress;

  @Bindable
  protected boolean mShared;

  @Bindable
  protected boolean mShowMediaController;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mTotalTime;

  protected ActyMediaPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnPlay, RelativeLayout btnSpinner, ImageView meadiaPlayerShared,
      LinearLayout mediaController, ImageView mediaPlayerBack, ImageView mediaPlayerLoading,
      SeekBar mediaPlayerSeekbar, ImageView mediaPlayerStatus, SurfaceView mediaSurfaceView,
      TextView spinner, TextView textView, View waiting) {
    // The view fields are fixed here; the state fields below keep their defaults until the setters
    // run.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlay = btnPlay;
    this.btnSpinner = btnSpinner;
    this.meadiaPlayerShared = meadiaPlayerShared;
    this.mediaController = mediaController;
    this.mediaPlayerBack = mediaPlayerBack;
    this.mediaPlayerLoading = mediaPlayerLoading;
    this.mediaPlayerSeekbar = mediaPlayerSeekbar;
    this.mediaPlayerStatus = mediaPlayerStatus;
    this.mediaSurfaceView = mediaSurfaceView;
    this.spinner = spinner;
    this.textView = textView;
    this.waiting = waiting;
  }

  /**
   * Abstract, so the concrete subclass decides how the value reaches the views.
   */
  public abstract void setCurrentTime(@Nullable String currentTime);

  @Nullable
  public String getCurrentTime() {
    // Returns the last stored value, not text read back from a view.
    return mCurrentTime;
  }

  /**
   * This is a property of the binding, not a call to View.setEnabled on any view.
   */
  public abstract void setEnabled(boolean enabled);

  public boolean getEnabled() {
    return mEnabled;
  }

  public abstract void setGestureForword(boolean gestureForword);

  public boolean getGestureForword() {
    return mGestureForword;
  }

  public abstract void setGestureForwordStr(@Nullable String gestureForwordStr);

  @Nullable
  public String getGestureForwordStr() {
    return mGestureForwordStr;
  }

  public abstract void setGestureVisible(boolean gestureVisible);

  public boolean getGestureVisible() {
    return mGestureVisible;
  }

  public abstract void setIsPlaying(boolean isPlaying);

  public boolean getIsPlaying() {
    return mIsPlaying;
  }

  /**
   * Stores an int progress, which the layout can read through its bindable id.
   */
  public abstract void setProgress(int progress);

  public int getProgress() {
    return mProgress;
  }

  public abstract void setShared(boolean shared);

  public boolean getShared() {
    return mShared;
  }

  public abstract void setShowMediaController(boolean showMediaController);

  public boolean getShowMediaController() {
    return mShowMediaController;
  }

  /**
   * Like the other setters, this leaves getTitle unchanged until a subclass stores the value.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setTotalTime(@Nullable String totalTime);

  @Nullable
  public String getTotalTime() {
    return mTotalTime;
  }

  @NonNull
  public static ActyMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the component-taking overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActyMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated player view joins root or only takes its layout
    // params.
    return ViewDataBinding.<ActyMediaPlayerBinding>inflateInternal(inflater, R.layout.acty_media_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActyMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActyMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, returning a detached view tree.
    return ViewDataBinding.<ActyMediaPlayerBinding>inflateInternal(inflater, R.layout.acty_media_player, null, false, component);
  }

  public static ActyMediaPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActyMediaPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from acty_media_player.
    return (ActyMediaPlayerBinding)bind(component, view, R.layout.acty_media_player);
  }
}
