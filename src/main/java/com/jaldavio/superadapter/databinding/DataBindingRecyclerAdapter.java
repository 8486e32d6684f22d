/*
 * Runs the RecyclerView row lifecycle through IViewHolder. onCreateViewHolder gets a holder for
 * the view type, inflates its layout into a binding and wraps both in a BindingViewHolder.
 * onBindViewHolder hands item, binding and position to that holder, and onViewRecycled has it
 * reset the binding. A row's binding is inflated once and then only refilled.
 */
package com.jaldavio.superadapter.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldavio.superadapter.base.DataRecyclerAdapter;
import com.jaldavio.superadapter.base.IHolderAdapter;
import com.jaldavio.superadapter.base.IViewHolder;

/**
 * RecyclerView adapter whose rows are data-bound layouts made by the holder that
 * createViewHolder returns for the row's view type. A recycled row is reset by its holder.
 */
public abstract class DataBindingRecyclerAdapter<D> extends DataRecyclerAdapter<D>
        implements IHolderAdapter<D, ViewDataBinding> {

    public DataBindingRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Single type by default, so createViewHolder is asked for type 0 only unless a subclass
        // overrides this.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IViewHolder<D, ViewDataBinding> holder = createViewHolder(viewType);
        // attachToParent is false because RecyclerView adds the row view to its parent itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                holder.getItemLayout(), parent, false);
        return new BindingViewHolder<>(holder, binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder makes only BindingViewHolder rows.
        BindingViewHolder<D> row = (BindingViewHolder<D>) viewHolder;
        row.holder.onSetView(getItem(position), row.binding, position);
        // Forces the bindings now so the row shows this item's values when it is next measured and
        // drawn.
        row.binding.executePendingBindings();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {
        BindingViewHolder<D> row = (BindingViewHolder<D>) viewHolder;
        // Clears the row as it enters the pool, so the next onBindViewHolder starts from the reset
        // state.
        row.holder.reset(row.binding);
    }

    /**
     * Keeps the holder together with the binding it inflated; the row's item view is the binding
     * root.
     */
    static final class BindingViewHolder<D> extends RecyclerView.ViewHolder {
        final IViewHolder<D, ViewDataBinding> holder;
        final ViewDataBinding binding;

        BindingViewHolder(IViewHolder<D, ViewDataBinding> holder, ViewDataBinding binding) {
            super(binding.getRoot());
            this.holder = holder;
            this.binding = binding;
        }
    }
}
