/*
 * Gives typed entry points for the layout_live_discuss_item layout: the inflate overloads build a
 * new view tree with its binding, and bind wraps a tree that already exists. The overloads without
 * a component pass DataBindingUtil's default component to their deprecated counterparts. Those
 * counterparts hand the layout id on to ViewDataBinding.
 */
package com.galtabex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.R;

/**
 * Base binding for layout_live_discuss_item: a single text row with no views or variables of its own.
 */
public abstract class LayoutLiveDiscussItemBinding extends ViewDataBinding {

    /**
     * Only reachable from a subclass constructor; _localFieldCount is the number of observed
     * fields the subclass reserves, and the Impl in this package passes 0.
     */
    protected LayoutLiveDiscussItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static LayoutLiveDiscussItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutLiveDiscussItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot follows LayoutInflater's rule: true adds the new tree to root, false only
        // borrows root's layout params.
        return ViewDataBinding.<LayoutLiveDiscussItemBinding>inflateInternal(inflater, R.layout.layout_live_discuss_item, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutLiveDiscussItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutLiveDiscussItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the tree is inflated detached and its root gets no layout params
        // from a parent.
        return ViewDataBinding.<LayoutLiveDiscussItemBinding>inflateInternal(inflater, R.layout.layout_live_discuss_item, null, false, component);
    }
    public static LayoutLiveDiscussItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutLiveDiscussItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id given here, not the view itself, names the binding that is created; the
        // result is cast to this base type.
        return (LayoutLiveDiscussItemBinding)bind(component, view, R.layout.layout_live_discuss_item);
    }
}
