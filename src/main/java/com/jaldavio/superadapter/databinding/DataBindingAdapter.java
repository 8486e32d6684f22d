/*
 * Runs ListView's getView through the holder cycle. A view made here carries a Row tag with its
 * view type, holder and binding. A convertView whose tag matches the position's type is reset and
 * reused. Anything else gets a fresh holder from createViewHolder and a newly inflated binding.
 * Either way the item is set, bindings run at once and the binding root is returned.
 */
package com.jaldavio.superadapter.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldavio.superadapter.base.DataAdapter;
import com.jaldavio.superadapter.base.IHolderAdapter;
import com.jaldavio.superadapter.base.IViewHolder;

/**
 * ListView/GridView adapter whose rows are data-bound layouts: each row view keeps its holder and
 * binding, and a reused row is reset before the new item is set into it.
 */
public abstract class DataBindingAdapter<D> extends DataAdapter<D> implements IHolderAdapter<D, ViewDataBinding> {

    public DataBindingAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Single type by default; an override is compared with the Row tag below to decide reuse.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object tag = convertView == null ? null : convertView.getTag();
        // A convertView without a Row tag was not made here and is not reused.
        Row<D> row = tag instanceof Row ? (Row<D>) tag : null;
        // Reuse needs equal types; e.g. a row tagged type 1 offered for a type-0 position is
        // dropped and a new one inflated.
        if (row == null || row.viewType != getItemViewType(position)) {
            int viewType = getItemViewType(position);
            IViewHolder<D, ViewDataBinding> holder = createViewHolder(viewType);
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    holder.getItemLayout(), parent, false);
            row = new Row<>(viewType, holder, binding);
            // This tag is what lets a later getView recognise the view as reusable.
            binding.getRoot().setTag(row);
        } else {
            // Reset before onSetView so values from the row's previous item do not carry into this
            // one.
            row.holder.reset(row.binding);
        }
        row.holder.onSetView(getItem(position), row.binding, position);
        // Applies bindings now instead of on the next frame, so the returned view already shows
        // this item.
        row.binding.executePendingBindings();
        return row.binding.getRoot();
    }

    private static final class Row<D> {
        final int viewType;
        final IViewHolder<D, ViewDataBinding> holder;
        final ViewDataBinding binding;

        Row(int viewType, IViewHolder<D, ViewDataBinding> holder, ViewDataBinding binding) {
            this.viewType = viewType;
            this.holder = holder;
            this.binding = binding;
        }
    }
}
