/*
 * Typed handle for the layout_camera_container layout. It exposes five views: the camera view, a
 * default image, the open-camera text button, the root constraint layout and a plain view. It also
 * holds a bindable cameraOpened flag that the concrete subclass maps onto their visibility and the
 * button text. The inflate and bind overloads create or wrap the views from that single layout
 * resource, and the overloads lacking a component argument use DataBindingUtil's default
 * component.
 */
package com.galtabex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.camera.KLiveCamera;
import com.galtabex.live.R;

public abstract class LayoutCameraContainerBinding extends ViewDataBinding {
  @NonNull
  public final KLiveCamera cameraView;

  @NonNull
  public final AppCompatImageView defualtImage;

  @NonNull
  public final TextView openCameraBtn;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View view;

  /**
   * Drives which of cameraView and defualtImage is shown and whether the button reads open or
   * close; change it only through setCameraOpened so that a rebind is scheduled.
   */
  @Bindable
  protected boolean mCameraOpened;

  protected LayoutCameraContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, KLiveCamera cameraView, AppCompatImageView defualtImage,
      TextView openCameraBtn, ConstraintLayout root, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraView = cameraView;
    this.defualtImage = defualtImage;
    this.openCameraBtn = openCameraBtn;
    this.root = root;
    this.view = view;
  }

  public abstract void setCameraOpened(boolean item);

  public boolean getCameraOpened() {
    return mCameraOpened;
  }

  @NonNull
  public static LayoutCameraContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCameraContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the root's layout parameters are not
    // resolved against any container until the caller adds the view.
    return ViewDataBinding.<LayoutCameraContainerBinding>inflateInternal(inflater, R.layout.layout_camera_container, null, false, component);
  }

  @NonNull
  public static LayoutCameraContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCameraContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCameraContainerBinding>inflateInternal(inflater, R.layout.layout_camera_container, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCameraContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCameraContainerBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCameraContainerBinding)bind(component, view, R.layout.layout_camera_container);
  }
}
