/*
 * Base list adapter that keeps its own copy of the items and leaves view creation and binding to
 * subclasses through initView and setData, with views recycled in getView.
 */
package com.zenletia.galtabex.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsAdapter<T> extends BaseAdapter {

    /**
     * Never reassigned, so it is never null; setListData replaces its contents rather than the
     * reference.
     */
    protected List<T> mData = new ArrayList<>();
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    public AbsAdapter(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }


    public AbsAdapter(Context context, List<T> list) {
        init(context);
        setListData(list);
    }

    /**
     * Copies the items into the owned list after clearing it, so later changes to the caller's
     * list are not seen; a null argument throws from addAll.
     */
    public void setListData(List<T> date) {
        mData.clear();
        mData.addAll(date);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing; a negative position still
        // reaches ArrayList.get and throws.
        if (mData == null || position >= getCount()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = initView();
        }
        // initView must store an AbsViewHolder as the view's tag, because a recycled view is
        // reused as it is and only rebound through setData.
        AbsViewHolder holder = (AbsViewHolder) convertView.getTag();
        setData(position, holder);
        return convertView;
    }

    protected abstract View initView();

    protected abstract void setData(int position, AbsAdapter<T>.AbsViewHolder holder);

    public abstract class AbsViewHolder {
    }
}
