package com.jaldavio.superadapter.multitype;

import com.jaldavio.superadapter.base.IViewHolder;

/**
 * Wraps the holder of one item type of a multi-type list, so the adapter can hand it items of
 * the list's common type; items reach the wrapped holder only for its own type.
 */
public class TypedViewHolder<Data, GView> implements IViewHolder<Data, GView> {

    private final IViewHolder<Data, GView> viewHolder;

    public TypedViewHolder(IViewHolder<Data, GView> viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onSetView(Data data, GView gView, int position) {
        viewHolder.onSetView(data, gView, position);
    }

    @Override
    public void reset(GView gView) {
        viewHolder.reset(gView);
    }

    @Override
    public int getItemLayout() {
        return viewHolder.getItemLayout();
    }
}
