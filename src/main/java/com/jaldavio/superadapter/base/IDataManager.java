/*
 * Contract for an adapter's data: a list that can be set or extended, read by position, with a
 * Context and a change notification.
 */
package com.jaldavio.superadapter.base;

import android.content.Context;

import java.util.List;

public interface IDataManager<D> {

    List<D> getDatas();

    void setDatas(List<? extends D> datas);

    void addDatas(List<? extends D> datas);

    int getCount();

    D getItem(int position);

    long getItemId(int position);

    void notifyDataSetChanged();

    Context getContext();
}
