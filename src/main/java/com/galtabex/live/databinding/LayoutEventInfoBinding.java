/*
 * Declares the binding for layout_event_info: it holds the bindable LiveEvent in mData and leaves
 * storing it to the subclass's setData. The static inflate and bind methods all resolve to
 * R.layout.layout_event_info. Those without a component argument pass DataBindingUtil's default
 * component, and the binding returned is the concrete one the library maps to this layout.
 */
package com.galtabex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.R;

import com.galtabex.live.event.LiveEvent;

/**
 * Base binding for layout_event_info: one text row that shows the text of a LiveEvent.
 */
public abstract class LayoutEventInfoBinding extends ViewDataBinding {

    /**
     * The subclass's setData writes this and getData reads it.
     */
    @Bindable
    protected LiveEvent mData;

    protected LayoutEventInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // The count is the number of observable fields the subclass tracks;
        // LayoutEventInfoBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The subclass stores the event, marks it dirty, notifies BR.data and requests a rebind.
     */
    public abstract void setData(@Nullable LiveEvent data);

    @Nullable
    public LiveEvent getData() {
        // Null until setData is called, and again after setData(null).
        return mData;
    }
    @NonNull
    public static LayoutEventInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutEventInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters for the inflated row.
        return ViewDataBinding.<LayoutEventInfoBinding>inflateInternal(inflater, R.layout.layout_event_info, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutEventInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutEventInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the layout attributes on the row's root are not applied.
        return ViewDataBinding.<LayoutEventInfoBinding>inflateInternal(inflater, R.layout.layout_event_info, null, false, component);
    }
    public static LayoutEventInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutEventInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of an inflated layout_event_info.
        return (LayoutEventInfoBinding)bind(component, view, R.layout.layout_event_info);
    }
}
