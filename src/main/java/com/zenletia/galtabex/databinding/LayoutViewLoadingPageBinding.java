/*
 * Declares the typed binding for the loading-page layout: it holds the root FrameLayout and a
 * bindable Flag, and offers static factories that either inflate the layout or bind an already
 * inflated view. Each inflate or bind overload without a component argument forwards to the
 * overload that takes one, passing DataBindingUtil.getDefaultComponent(). Those overloads cast the
 * library's result to this type. The implementing subclass supplies setFlag, which stores the flag
 * and schedules a rebind.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutViewLoadingPageBinding extends ViewDataBinding {
    /**
     * Holds the last value given to setFlag. getFlag returns it as is, and it is null until a flag
     * has been set.
     */
    @Bindable
    protected com.zenletia.galtabex.lesson.lessondetail.ui.adapter.Flag mFlag;
    @NonNull
    public final android.widget.FrameLayout loadingView;

    protected LayoutViewLoadingPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.FrameLayout loadingView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
    }
    public abstract void setFlag(@Nullable com.zenletia.galtabex.lesson.lessondetail.ui.adapter.Flag Flag);
    @Nullable
    public com.zenletia.galtabex.lesson.lessondetail.ui.adapter.Flag getFlag() {
        return mFlag;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the new view is not added
     * to it.
     */
    @NonNull
    public static LayoutViewLoadingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutViewLoadingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LayoutViewLoadingPageBinding)ViewDataBinding.inflateInternal(inflater, com.zenletia.galtabex.R.layout.layout_view_loading_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutViewLoadingPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutViewLoadingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and without attaching, so the caller has to add the returned
        // root view itself.
        return (LayoutViewLoadingPageBinding)ViewDataBinding.inflateInternal(inflater, com.zenletia.galtabex.R.layout.layout_view_loading_page, null, false, bindingComponent);
    }
    @NonNull
    public static LayoutViewLoadingPageBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutViewLoadingPageBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a view that is already the root of a layout_view_loading_page inflation instead of
        // inflating a new one; the result is cast to this type.
        return (LayoutViewLoadingPageBinding)bind(component, view, com.zenletia.galtabex.R.layout.layout_view_loading_page);
    }
}
