package com.jaldavio.superadapter.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter that owns its item list. getDatas returns that list itself, so callers
 * may edit it and then call notifyDataSetChanged.
 */
public abstract class DataAdapter<D> extends BaseAdapter implements IDataManager<D> {

    private final Context mContext;
    private final List<D> mDatas = new ArrayList<>();

    public DataAdapter(Context context) {
        mContext = context;
    }

    @Override
    public List<D> getDatas() {
        return mDatas;
    }

    /** Replaces the items (null clears them) and refreshes the list. */
    @Override
    public void setDatas(List<? extends D> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addDatas(List<? extends D> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public D getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Context getContext() {
        return mContext;
    }
}
