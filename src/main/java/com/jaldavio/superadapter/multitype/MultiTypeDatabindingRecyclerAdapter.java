/*
 * Maps items to view types and view types to holders through the list from createMultiTypes, built
 * on first use and cached. getItemViewType scans that list for the first type whose isCurrType
 * accepts the item. createViewHolder scans it for the first type whose number matches. If two
 * types shared a number, createViewHolder would always return the first one's holder.
 */
package com.jaldavio.superadapter.multitype;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.jaldavio.superadapter.base.IViewHolder;
import com.jaldavio.superadapter.databinding.DataBindingRecyclerAdapter;

import java.util.List;

/**
 * Data-bound RecyclerView adapter of mixed items: each item is shown by the first type of
 * createMultiTypes whose isCurrType accepts it.
 */
public abstract class MultiTypeDatabindingRecyclerAdapter extends DataBindingRecyclerAdapter<Object>
        implements IMultiTypeAdapter<ViewDataBinding> {

    /**
     * Null until getTypes first runs, then kept for the adapter's lifetime.
     */
    private List<? extends IType<?, ViewDataBinding>> mTypes;

    public MultiTypeDatabindingRecyclerAdapter(Context context) {
        super(context);
    }

    private List<? extends IType<?, ViewDataBinding>> getTypes() {
        if (mTypes == null) {
            mTypes = createMultiTypes();
        }
        return mTypes;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // List order decides ties; e.g. with types A then B both accepting a String, every String
        // is shown by A.
        for (IType type : getTypes()) {
            if (type.isCurrType(item)) {
                return type.getType();
            }
        }
        // An item that no type accepts fails here, before any row is created for it.
        throw new IllegalStateException("no item type for position " + position + ": " + item);
    }

    @Override
    public IViewHolder<Object, ViewDataBinding> createViewHolder(int viewType) {
        for (IType<?, ViewDataBinding> type : getTypes()) {
            if (type.getType() == viewType) {
                // A raw cast lets a holder written for one item class receive Object items; it is
                // only bound at positions whose items its own type accepted.
                return (IViewHolder<Object, ViewDataBinding>) (IViewHolder) type.getTypedViewHolder();
            }
        }
        throw new IllegalStateException("no item type " + viewType);
    }
}
