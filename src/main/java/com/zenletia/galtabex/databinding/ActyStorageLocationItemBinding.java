/*
 * Abstract binding for the storage location list item layout: it holds the layout's LinearLayout
 * and a bindable StorageLocation, and leaves the setter to a concrete class. The static inflate
 * and bind overloads differ only in parent and component. Each ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.acty_storage_location_item, and uses
 * DataBindingUtil's default component when none is given.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.setting.model.bean.StorageLocation;

/**
 * 此类用于访问布局资源
 */
public abstract class ActyStorageLocationItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout storageChangeItemLl;
    /**
     * Returned by getStorageLocation, and stays null until a value is assigned.
     */
    @Bindable
    protected StorageLocation mStorageLocation;

    protected ActyStorageLocationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout storageChangeItemLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.storageChangeItemLl = storageChangeItemLl;
    }

    /**
     * Abstract here; the concrete class decides how the value is stored and bound.
     */
    public abstract void setStorageLocation(@Nullable StorageLocation storageLocation);

    @Nullable
    public StorageLocation getStorageLocation() {
        return mStorageLocation;
    }

    @NonNull
    public static ActyStorageLocationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, passing root and attachToRoot through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActyStorageLocationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActyStorageLocationItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.acty_storage_location_item, root, attachToRoot, component);
    }

    @NonNull
    public static ActyStorageLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActyStorageLocationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and unattached, so the caller must add the returned root view
        // itself.
        return (ActyStorageLocationItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.acty_storage_location_item, null, false, component);
    }

    public static ActyStorageLocationItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActyStorageLocationItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of acty_storage_location_item, because the layout id tells the
        // lookup which binding to build.
        return (ActyStorageLocationItemBinding)bind(component, view, R.layout.acty_storage_location_item);
    }
}
