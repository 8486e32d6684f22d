package com.galtabex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.camera.R;
import com.otaliastudios.cameraview.CameraView;

/**
 * Binding for the layout_camera layout that exposes its single CameraView. The class is abstract,
 * so instances always come from a concrete subclass.
 */
public abstract class LayoutCameraBinding extends ViewDataBinding {

  /**
   * Assigned once in the constructor and never reassigned, so callers can keep the reference for
   * the binding's lifetime.
   */
  public final CameraView cameraView;

  protected LayoutCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraView cameraView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraView = cameraView;
  }

  public static LayoutCameraBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Falls back to whatever component is registered as the default, which is null when none has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @param inflater the LayoutInflater used to inflate the View.
   * @param root the ViewGroup into which the inflated View will be added.
   * @param attachToRoot true to attach the inflated View to the root ViewGroup, false otherwise.
   * @param component the DataBindingComponent.
   * @return a LayoutCameraBinding generated for the inflated layout.
   * @deprecated This has been deprecated in favor of {@link #inflate(LayoutInflater, ViewGroup,
   * boolean)}.
   */
  @Deprecated
  public static LayoutCameraBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Always inflates the fixed camera layout. When attachToRoot is false, root only supplies
    // layout parameters and the view is not added to it.
    return ViewDataBinding
        .<LayoutCameraBinding>inflateInternal(inflater, R.layout.layout_camera, root, attachToRoot, component);
  }

  public static LayoutCameraBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @param inflater the LayoutInflater used to inflate the View.
   * @param component the DataBindingComponent.
   * @return a LayoutCameraBinding generated for the inflated layout.
   * @deprecated This has been deprecated in favor of {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  public static LayoutCameraBinding inflate(LayoutInflater inflater, Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached and has
    // no parent layout parameters.
    return ViewDataBinding
        .<LayoutCameraBinding>inflateInternal(inflater, R.layout.layout_camera, null, false, component);
  }

  public static LayoutCameraBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @param view the root view for the binding layout.
   * @param component the DataBindingComponent.
   * @return a LayoutCameraBinding generated for the layout.
   * @deprecated This has been deprecated in favor of {@link #bind(View)}.
   */
  @Deprecated
  public static LayoutCameraBinding bind(View view, Object component) {
    // The cast assumes the view was inflated from layout_camera.
    return (LayoutCameraBinding)bind(component, view, R.layout.layout_camera);
  }
}
