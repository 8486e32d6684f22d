/*
 * Holds typed references to every view of the classroom_activity_rtmp_room layout and one bindable
 * RtmpLiveState model, and offers static factories that either inflate that layout or wrap a view
 * already inflated from it. Every factory ends in the data binding library's inflateInternal or
 * bind, which builds the concrete binding that implements setModel and fills these fields through
 * the protected constructor. Callers inflate or bind first, then pass a model to setModel so the
 * layout's expressions can be evaluated on a later binding pass.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtabex.classroom.R;
import com.galtabex.live.rtmp.room.RtmpLiveState;
import com.galtabex.live.rtmp.room.widget.WinningWebview;

public abstract class ClassroomActivityRtmpRoomBinding extends ViewDataBinding {
  @NonNull
  public final TextView allAnnouncement;

  @NonNull
  public final TextView announcementContent;

  @NonNull
  public final ImageView announcementContentIcon;

  @NonNull
  public final ImageView announcementIcon;

  @NonNull
  public final FrameLayout announcementOpen;

  @NonNull
  public final TextView announcementOpenedIcon;

  @NonNull
  public final FrameLayout announcementOpenedTitle;

  @NonNull
  public final TextView announcementText;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final FrameLayout bufferView;

  @NonNull
  public final ImageView cardClose;

  @NonNull
  public final TextView cardCourseName;

  @NonNull
  public final TextView cardCourseType;

  @NonNull
  public final TextView cardIndex;

  @NonNull
  public final ConstraintLayout cardParent;

  @NonNull
  public final TextView cardPrice;

  @NonNull
  public final TextView cardTime;

  @NonNull
  public final TextView className;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeAnnouncement;

  @NonNull
  public final RelativeLayout customH5Container;

  @NonNull
  public final RecyclerView discussListView;

  @NonNull
  public final TextView flateInfoView;

  @NonNull
  public final FrameLayout liveNotStart;

  @NonNull
  public final FrameLayout liveOverView;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final TextView newMessageFlag;

  @NonNull
  public final ImageView openCourseList;

  @NonNull
  public final TextView openDetail;

  @NonNull
  public final TextView openEditDialog;

  @NonNull
  public final TextView openWinning;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final ImageView pictureInPicture;

  @NonNull
  public final FrameLayout playerRoot;

  @NonNull
  public final FrameLayout rtmpViewParent;

  @NonNull
  public final RecyclerView teacherIcons;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final ConstraintLayout titleParent;

  @NonNull
  public final FrameLayout titleView;

  @NonNull
  public final TextView userCount;

  @NonNull
  public final WinningWebview winningWebView;

  /**
   * Backing field for the bound live-state model; it starts null and this class never writes it,
   * so getModel returns null until the implementing subclass stores a model.
   */
  @Bindable
  protected RtmpLiveState mModel;

  /**
   * Views are matched by position, so a subclass must pass them in exactly this order;
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its table of observed fields
   * from it.
   */
  protected ClassroomActivityRtmpRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView allAnnouncement, TextView announcementContent, ImageView announcementContentIcon,
      ImageView announcementIcon, FrameLayout announcementOpen, TextView announcementOpenedIcon,
      FrameLayout announcementOpenedTitle, TextView announcementText, LinearLayout bottomView,
      FrameLayout bufferView, ImageView cardClose, TextView cardCourseName,
      TextView cardCourseType, TextView cardIndex, ConstraintLayout cardParent,
      TextView cardPrice, TextView cardTime, TextView className, ImageView close,
      ImageView closeAnnouncement, RelativeLayout customH5Container, RecyclerView discussListView,
      TextView flateInfoView, FrameLayout liveNotStart, FrameLayout liveOverView,
      ImageView loadingImage, TextView newMessageFlag, ImageView openCourseList,
      TextView openDetail, TextView openEditDialog, TextView openWinning, TextView originPrice,
      ImageView pictureInPicture, FrameLayout playerRoot, FrameLayout rtmpViewParent,
      RecyclerView teacherIcons, ImageView titleIcon, ConstraintLayout titleParent,
      FrameLayout titleView, TextView userCount, WinningWebview winningWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allAnnouncement = allAnnouncement;
    this.announcementContent = announcementContent;
    this.announcementContentIcon = announcementContentIcon;
    this.announcementIcon = announcementIcon;
    this.announcementOpen = announcementOpen;
    this.announcementOpenedIcon = announcementOpenedIcon;
    this.announcementOpenedTitle = announcementOpenedTitle;
    this.announcementText = announcementText;
    this.bottomView = bottomView;
    this.bufferView = bufferView;
    this.cardClose = cardClose;
    this.cardCourseName = cardCourseName;
    this.cardCourseType = cardCourseType;
    this.cardIndex = cardIndex;
    this.cardParent = cardParent;
    this.cardPrice = cardPrice;
    this.cardTime = cardTime;
    this.className = className;
    this.close = close;
    this.closeAnnouncement = closeAnnouncement;
    this.customH5Container = customH5Container;
    this.discussListView = discussListView;
    this.flateInfoView = flateInfoView;
    this.liveNotStart = liveNotStart;
    this.liveOverView = liveOverView;
    this.loadingImage = loadingImage;
    this.newMessageFlag = newMessageFlag;
    this.openCourseList = openCourseList;
    this.openDetail = openDetail;
    this.openEditDialog = openEditDialog;
    this.openWinning = openWinning;
    this.originPrice = originPrice;
    this.pictureInPicture = pictureInPicture;
    this.playerRoot = playerRoot;
    this.rtmpViewParent = rtmpViewParent;
    this.teacherIcons = teacherIcons;
    this.titleIcon = titleIcon;
    this.titleParent = titleParent;
    this.titleView = titleView;
    this.userCount = userCount;
    this.winningWebView = winningWebView;
  }

  /**
   * Implemented by the concrete binding for this layout; the annotation allows null, which clears
   * the model.
   */
  public abstract void setModel(@Nullable RtmpLiveState model);

  @Nullable
  public RtmpLiveState getModel() {
    return mModel;
  }

  /**
   * Uses the default component registered with DataBindingUtil, or none if nothing was registered.
   */
  @NonNull
  public static ClassroomActivityRtmpRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates classroom_activity_rtmp_room under root; when attachToRoot is false, root only
   * supplies layout parameters and the caller must add the returned root view itself.
   */
  @NonNull
  @Deprecated
  public static ClassroomActivityRtmpRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ClassroomActivityRtmpRoomBinding>inflateInternal(inflater, R.layout.classroom_activity_rtmp_room, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned root view has no parent layout parameters until it is
   * attached somewhere.
   */
  @NonNull
  public static ClassroomActivityRtmpRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form with a null parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static ClassroomActivityRtmpRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ClassroomActivityRtmpRoomBinding>inflateInternal(inflater, R.layout.classroom_activity_rtmp_room, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ClassroomActivityRtmpRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassroomActivityRtmpRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding from the layout id and the view's tags; the cast assumes
    // the view is the root of classroom_activity_rtmp_room.
    return (ClassroomActivityRtmpRoomBinding)bind(component, view, R.layout.classroom_activity_rtmp_room);
  }
}
