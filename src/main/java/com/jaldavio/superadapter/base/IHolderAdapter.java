/*
 * Contract that maps a position to a view type, and a view type to a new holder.
 */
package com.jaldavio.superadapter.base;

public interface IHolderAdapter<Data,GView> {

    IViewHolder<Data,GView> createViewHolder(int viewType);

    int getItemViewType(int position);
}
