/*
 * Contract for a holder that names its item layout, binds data to a view by position, and resets
 * that view.
 */
package com.jaldavio.superadapter.base;

public interface IViewHolder<Data,Dis>{
    void onSetView(Data data, Dis dis, int position);
    void reset(Dis dis);//从新初始化View
    int getItemLayout();
}
