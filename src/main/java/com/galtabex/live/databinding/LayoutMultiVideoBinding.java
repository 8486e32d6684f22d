/*
 * Gives typed access to layout_multi_video: cameraContainer is the binding of the included camera
 * layout and parentView is the LinearLayout found by its id. Subclass constructors pass both in,
 * and setContainedBinding links the included binding to this one. The inflate and bind overloads
 * hand the layout id to ViewDataBinding, the ones without a component using DataBindingUtil's
 * default component.
 */
package com.galtabex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.R;

/**
 * Base binding for layout_multi_video: the included own-camera container and the row that holds the
 * other users' video items.
 */
public abstract class LayoutMultiVideoBinding extends ViewDataBinding {

    /**
     * A binding, not a plain view, because the container comes from an included layout with its
     * own binding.
     */
    @NonNull
    public final LayoutCameraContainerBinding cameraContainer;
    /**
     * Found by its id when the tree is mapped; it has no expressions of its own.
     */
    @NonNull
    public final LinearLayout parentView;

    protected LayoutMultiVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LayoutCameraContainerBinding cameraContainer
            , LinearLayout parentView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraContainer = cameraContainer;
        // Links the included binding to this one; the Impl then forwards invalidation, pending
        // checks and execution to it.
        setContainedBinding(this.cameraContainer);
        this.parentView = parentView;
    }

    @NonNull
    public static LayoutMultiVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutMultiVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated tree to root; false uses root only for layout
        // params.
        return ViewDataBinding.<LayoutMultiVideoBinding>inflateInternal(inflater, R.layout.layout_multi_video, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutMultiVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutMultiVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and left detached.
        return ViewDataBinding.<LayoutMultiVideoBinding>inflateInternal(inflater, R.layout.layout_multi_video, null, false, component);
    }
    public static LayoutMultiVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutMultiVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here picks the binding created for view; the result is cast to this
        // base type.
        return (LayoutMultiVideoBinding)bind(component, view, R.layout.layout_multi_video);
    }
}
