/*
 * Abstract binding for the video item layout that exposes its image, user-name text and YUVView as
 * public final fields and offers static factories. The inflate overloads inflate
 * R.layout.layout_video_item through ViewDataBinding.inflateInternal, while bind wraps a view that
 * is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.galtabex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.R;
import com.galtabex.live.main.ui.widget.YUVView;

public abstract class LayoutVideoItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView defualtImage;
    @NonNull
    public final TextView userName;
    @NonNull
    public final YUVView yuvView;

    /**
     * Subclasses supply the three views already found in the inflated layout; they are stored once
     * and never reassigned.
     */
    protected LayoutVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView defualtImage
            , TextView userName
            , YUVView yuvView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.defualtImage = defualtImage;
        this.userName = userName;
        this.yuvView = yuvView;
    }
    @NonNull
    public static LayoutVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot are forwarded unchanged to inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutVideoItemBinding>inflateInternal(inflater, R.layout.layout_video_item, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the inflated view is not attached to any parent.
        return ViewDataBinding.<LayoutVideoItemBinding>inflateInternal(inflater, R.layout.layout_video_item, null, false, component);
    }
    public static LayoutVideoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutVideoItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for layout_video_item on the given view; the cast relies on the
        // view having been inflated from that layout.
        return (LayoutVideoItemBinding)bind(component, view, R.layout.layout_video_item);
    }
}
