package com.jaldavio.superadapter.multitype;

import androidx.databinding.ViewDataBinding;

import com.jaldavio.superadapter.base.AbsHolderTyped;
import com.jaldavio.superadapter.base.IViewHolder;

/**
 * One item type of a MultiTypeDatabindingRecyclerAdapter: a data-bound holder and its type
 * number; isCurrType picks the items it shows.
 */
public abstract class DatabindingType<Data> extends AbsHolderTyped<Data, ViewDataBinding> {

    public DatabindingType(IViewHolder<? extends Data, ViewDataBinding> viewHolder, int type) {
        super(viewHolder, type);
    }
}
