/*
 * Declares the views and the bindable announcement of one announcement row, leaving the mapping
 * from AnnouncementData to view content to a subclass. The three text views are fixed at
 * construction and exposed as final fields. mData holds the last value passed to setData and is
 * returned by getData. Static inflate and bind methods create or attach a binding for the
 * classroom_layout_rtmp_announcement_item layout, with the component-less overloads using
 * DataBindingUtil's default component.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.classroom.R;
import com.galtabex.live.rtmp.room.bean.AnnouncementData;

public abstract class ClassroomLayoutRtmpAnnouncementItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView announcementContent;

  @NonNull
  public final TextView openDetail;

  @NonNull
  public final TextView timeView;

  /**
   * Null until setData is called; getData then returns whatever was last set, including null.
   */
  @Bindable
  protected AnnouncementData mData;

  protected ClassroomLayoutRtmpAnnouncementItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView announcementContent, TextView openDetail, TextView timeView) {
    // _localFieldCount is the number of observable fields the base class tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementContent = announcementContent;
    this.openDetail = openDetail;
    this.timeView = timeView;
  }

  /**
   * The subclass stores the data and schedules a refresh of the row's text views.
   */
  public abstract void setData(@Nullable AnnouncementData data);

  @Nullable
  public AnnouncementData getData() {
    return mData;
  }

  @NonNull
  public static ClassroomLayoutRtmpAnnouncementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ClassroomLayoutRtmpAnnouncementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding for that layout.
    return ViewDataBinding.<ClassroomLayoutRtmpAnnouncementItemBinding>inflateInternal(inflater, R.layout.classroom_layout_rtmp_announcement_item, root, attachToRoot, component);
  }

  @NonNull
  public static ClassroomLayoutRtmpAnnouncementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ClassroomLayoutRtmpAnnouncementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller adds the root view itself.
    return ViewDataBinding.<ClassroomLayoutRtmpAnnouncementItemBinding>inflateInternal(inflater, R.layout.classroom_layout_rtmp_announcement_item, null, false, component);
  }

  public static ClassroomLayoutRtmpAnnouncementItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ClassroomLayoutRtmpAnnouncementItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from classroom_layout_rtmp_announcement_item.
    return (ClassroomLayoutRtmpAnnouncementItemBinding)bind(component, view, R.layout.classroom_layout_rtmp_announcement_item);
  }
}
