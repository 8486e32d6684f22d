/*
 * Shows notices in a list that supports pull-to-refresh and load-more, backed by a
 * NoticeDetailViewModel from createFragmentActivityViewModel. The first load and each
 * pull-to-refresh call loadNoticeList, and reaching the end calls loadMoreNoticeList. Each list
 * the view model delivers reloads the unread count, then either replaces the adapter data or
 * passes it to setBindingDatas, depending on isFirstPage. Tapping an item reports it to Tracker
 * and then opens its jumpUrl if one is present.
 */
package com.zenletia.galtabex.account.notice.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer

import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.notice.NoticeEntity
import com.zenletia.galtabex.account.notice.NoticeInfoUtil
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent

class NoticeDetailFragment : AbsPullLoadMoreFragment<NoticeEntity, String, String, NoticeDetailViewModel>() {

    /**
     * This is lazy, so createRecyclerAdapter returns the same adapter instance every time.
     */
    val adapter: NoticeDataAdapter by lazy {
        NoticeDataAdapter(this, { data ->
            Tracker.onStop(activity as NoticeDetailActivity, AppEvent.messageCardClick, viewModel.getAppClickHashMap(data))
            // A null or empty jumpUrl only reports the click and opens nothing.
            data.jumpUrl?.run {
                if (!TextUtils.isEmpty(this)) {
                    // A failure while launching the URI is logged and not rethrown, so a bad link
                    // cannot crash the screen.
                    try {
                        launchUriAction(requireActivity())
                    } catch (t: Throwable) {
                        XLoggerUtils.e("PushDispatcher", "推送启动错误", t)
                    }
                }
            }
        })
    }

    override fun createViewModel(): NoticeDetailViewModel = createFragmentActivityViewModel(this, NoticeDetailViewModel::class.java)

    override fun createRecyclerAdapter(): NoticeDataAdapter = adapter

    override fun getDefaultFooterData(): String = "已经没有更多了"

    override fun getDefaultHeaderData(): String = ""

    override fun getDefaultHeaderLayoutId(): Int = -1

    override fun initLoadMore() {
        viewModel.loadNoticeList()
    }

    /**
     * Pull-to-refresh sends the same request as the first load.
     */
    override fun pullRefreshCallBack() {
        initLoadMore()
    }

    override fun loadMoreCallBack() {
        viewModel.loadMoreNoticeList()
    }


    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Observing with the fragment as lifecycle owner means updates arrive only while the
        // fragment is active.
        viewModel.noticeList.observe(this, Observer {
            it?.run {
                // Every delivered list, whether the first page or a later one, triggers this
                // unread-count reload.
                NoticeInfoUtil.loadUnreadCount("1")
                // The first page replaces any rows already shown, so a refresh does not keep old
                // items, while later pages go through setBindingDatas.
                if (viewModel.isFirstPage()) {
                    getRecyclerAdapter().resetBindingDatas(list)
                } else {
                    getRecyclerAdapter().setBindingDatas(list)
                }
            }
        })
    }

    /**
     * 没有数据
     */
    override fun showListEmptyView() {
        // Example: type 5 gets the system-message text, 6 the praise text, and 7 or any other type
        // the generic text.
        val emptyMsg = when (viewModel.getNoticeType()) {
            5 -> "暂时还没有收到系统消息"
            6 -> "暂时还没有收到点赞哦"
            else -> "暂时还没有收到消息哦"
        }
        showEmptyPage(arrayListOf(emptyMsg), R.drawable.img_offlinedownload_nocourse)
    }

    override fun showErrorView() {
        super.showErrorView()
        // The error page is shown with a click listener that does nothing.
        showErrorPage(View.OnClickListener {
        })
    }


}
