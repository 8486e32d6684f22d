/*
 * Asks its listener for more data when a scroll stops near the end of the list, and shows progress
 * in a footer view. setOnLoadMoreListener adds the footer once. doOnScrollStateChanged checks the
 * end-of-list condition and network state, then calls doLoadMore, which saves the list position
 * and sets isLoadMoreing until setHasMore clears it. setNoMore, setHasMore and removeFooterView
 * change the footer status and the hasMoreData flag that gates further loads. Item clicks also
 * toggle a row's checkbox.
 */
package com.zenletia.galtabex.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.zenletia.common.utils.NetUtils;
import com.zenletia.galtabex.R;

public class LoadMoreListView extends BaseListView implements
        FooterLoadMoreView.LoadMoreListener {

    private boolean         hasAddFooter;
    private boolean         hasMoreData  = true;                //是否还有更多数据

    protected FooterLoadMoreView mFooterView;                        //多条加载的
    /**
     * Set only when a listener is called and cleared only by setHasMore; while it is true no
     * further load starts.
     */
    private boolean         isLoadMoreing = false;               //防止上拉加载的死循环
    private OnLoadMoreListener mLoadMoreListener;

    public LoadMoreListView(Context context) {
        super(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    @Override
    public FooterLoadMoreView createFooterView() {
        return (FooterLoadMoreView) mLayoutInflater.inflate(
				R.layout.view_listview_footer_load_more, this, false);
    }
    @Override
    public void init() {
        super.init();
        // The footer is created here, before any listener is set, and reports back to this list
        // through doLoadMore.
        mFooterView = createFooterView();
        mFooterView.setLoadMoreListener(this);

         //设置listview item点击，checkbox也跟着变化(包括点击content区和checkbox)
         setOnItemClickListener(new OnItemClickListener() {
             @Override public void onItemClick(AdapterView<?> parent, View view,
                 int position, long id) {
                    CheckBox checkBox = (CheckBox) view.findViewById(com.ganweixueyuan.app.R.id.lesson_item_checkbox);
                    // Rows without that checkbox, or with it GONE, are left unchanged.
                    if(checkBox != null && checkBox.getVisibility() != View.GONE) {
                        checkBox.setChecked(!checkBox.isChecked());
                    }
             }
         });
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
        // hasAddFooter keeps repeated calls from adding the same footer twice.
        if (!hasAddFooter) {
            hasAddFooter = true;
            addFooterView(mFooterView);
        }
    }

    @Override
    public void doLoadMore(){
        // 记住加载listview的位置，保证加载数据后ListView不会跳到首页；
        saveListViewPosition();

        // Without a listener isLoadMoreing stays false, so the next idle scroll near the end tries
        // again.
        if (mLoadMoreListener != null) {
            isLoadMoreing = true;
            mLoadMoreListener.onLoadMore();
        }
    }

    public void setNoMore() {
        hasMoreData = false;
        if(mFooterView != null) {
            mFooterView.setStatus((byte) 3);
        }
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    public void setHasMore() {
        hasMoreData = true;
        isLoadMoreing = false;
        if(mFooterView != null) {
            mFooterView.setStatus((byte) 2);
        }
    }

    public void removeFooterView() {
        if(mFooterView != null) {
            mFooterView.setStatus((byte) 0);
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        doOnScrollStateChanged(view,scrollState);
    }

    private static final int NUM_OF_ITEM_OFFSET = 5;

    public void doOnScrollStateChanged(final AbsListView view, final int scrollState) {
        // 当停止滑动时缓存数据
        if (scrollState == SCROLL_STATE_IDLE) {
            // 加载更多的条件：1、还有更多数据；2、进入上拉加载的可见时；3、允许加载网络未连接时允许加载更多处于关闭状态，可供用户长时间观察；
            if (view.getCount() - 1 - NUM_OF_ITEM_OFFSET < 0 || isLoadMoreing || !hasMoreData()) {
                return;
            }

            // With 20 items the threshold is 20-1-5=14, so a load starts once position 14 or later
            // is visible; lists of fewer than 6 items returned early above and never load.
            if (view.getLastVisiblePosition() >= view.getCount() - 1 - NUM_OF_ITEM_OFFSET) {
                // With no network the footer gets status 0 and isLoadMoreing stays false, so a
                // later idle scroll retries.
                if (!NetUtils.isNetEnable(mContext)) {
                    removeFooterView();
                } else {
                    mFooterView.setStatus((byte) 1);
                    doLoadMore();
                }
            }
        }
    }

}
