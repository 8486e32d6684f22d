/*
 * Declares the binding for layout_exo and exposes its PlayerView as simpleExo, filled once by the
 * constructor from the view the subclass maps. Every inflate and bind variant ends in
 * R.layout.layout_exo, and those lacking a component use DataBindingUtil's default one.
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

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Base binding for layout_exo: the PlayerView that HlsAndMp4VideoView plays into.
 */
public abstract class LayoutExoBinding extends ViewDataBinding {

    @NonNull
    public final PlayerView simpleExo;

    protected LayoutExoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , PlayerView simpleExo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Final and set only here, so it names the same PlayerView for the binding's whole life.
        this.simpleExo = simpleExo;
    }

    @NonNull
    public static LayoutExoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutExoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated FrameLayout is added to root; otherwise root only
        // lends layout parameters.
        return ViewDataBinding.<LayoutExoBinding>inflateInternal(inflater, R.layout.layout_exo, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutExoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutExoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the root's layout attributes are dropped and the caller must add
        // the view.
        return ViewDataBinding.<LayoutExoBinding>inflateInternal(inflater, R.layout.layout_exo, null, false, component);
    }
    public static LayoutExoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutExoBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutExoBinding)bind(component, view, R.layout.layout_exo);
    }
}
