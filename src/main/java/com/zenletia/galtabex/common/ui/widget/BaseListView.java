/*
 * Abstract ListView that listens to its own scrolling, records the first visible position and that
 * row's top offset on each scroll callback, and restores them when an adapter is set. Right after
 * being applied, the saved pair is reset to 0, so it holds only what later onScroll calls record.
 * Subclasses provide the load-more footer through createFooterView.
 */
package com.zenletia.galtabex.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public abstract class BaseListView extends ListView implements AbsListView.OnScrollListener {

    protected int mListPosition;
    protected int mListYOffset = 0;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    public BaseListView(Context context) {
        super(context);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        init();
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Both constructors call this after the context and inflater fields are set; an override that
     * skips super loses the scroll listener and with it position saving.
     */
    protected void init() {
        setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        saveListViewPosition();
    }

    protected void saveListViewPosition() {
        // With no children laid out, the last saved position and offset are kept.
        mListPosition = getChildAt(0) == null ? mListPosition : getFirstVisiblePosition();
        View view = getChildAt(0);
        mListYOffset = view == null ? mListYOffset : view.getTop();
    }

    public void resetListViewPosition() {
        mListPosition = 0;
        mListYOffset = 0;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The selection is applied after super.setAdapter so that it indexes into the new
        // adapter's rows.
        setSelectionFromTop(mListPosition, mListYOffset);
        resetListViewPosition();
    }

    public abstract FooterLoadMoreView createFooterView();

}
