/*
 * Turns one IViewHolder into a ready single-type adapter, for RecyclerView or for
 * ListView/GridView. In each case an anonymous subclass overrides createViewHolder to return that
 * same holder for every view type.
 */
package com.jaldavio.superadapter.base;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.jaldavio.superadapter.databinding.DataBindingAdapter;
import com.jaldavio.superadapter.databinding.DataBindingRecyclerAdapter;

/**
 * Makes single-type data-bound adapters from one row holder.
 */
public class SuperAdapterFactory {

    public static <D> DataRecyclerAdapter<D> createDatabindingRecyclerAdapter(Context context,
            final IViewHolder<D, ViewDataBinding> viewHolder) {
        // Each row this adapter creates gets this one holder instance, so any state kept in the
        // holder is shared by all rows; per-row state lives in each row's binding.
        return new DataBindingRecyclerAdapter<D>(context) {
            @Override
            public IViewHolder<D, ViewDataBinding> createViewHolder(int viewType) {
                return viewHolder;
            }
        };
    }

    public static <D> DataAdapter<D> createDataBindingListAdapter(Context context,
            final IViewHolder<D, ViewDataBinding> viewHolder) {
        // Same sharing as above: every ListView row made is handed this one holder.
        return new DataBindingAdapter<D>(context) {
            @Override
            public IViewHolder<D, ViewDataBinding> createViewHolder(int viewType) {
                return viewHolder;
            }
        };
    }
}
