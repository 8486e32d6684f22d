package com.jaldavio.superadapter.base;

import android.content.Context;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that owns its item list. getDatas returns that list itself; setDatas with
 * a DiffUtil.Callback refreshes only the rows the callback reports as changed.
 */
public abstract class DataRecyclerAdapter<D> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IDataManager<D> {

    private final Context mContext;
    private final List<D> mDatas = new ArrayList<>();

    public DataRecyclerAdapter(Context context) {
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

    /**
     * Replaces the items; the callback compares the current items (old positions) with the new
     * ones and only the differences are dispatched.
     */
    public void setDatas(List<? extends D> datas, DiffUtil.Callback callback) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        result.dispatchUpdatesTo(this);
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
    public int getItemCount() {
        return getCount();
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
