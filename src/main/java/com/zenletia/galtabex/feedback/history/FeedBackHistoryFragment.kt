/*
 * Shows feedback history as a pull-to-refresh list. The first load and each pull both call
 * refreshData on the view model, and each non-null value of its feedbackListLiveData replaces the
 * adapter's items. Each row binds a status label and color, optional reply text, the creation time
 * and the content from a FeedBackHistoryBean. A tap records a tracking event and then opens the
 * detail screen with that bean. The footer row is hidden, and the empty state shows a fixed
 * message and image.
 */
package com.zenletia.galtabex.feedback.history

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.feedback.history_detail.FeedbackHistoryDetailActivity
import com.zenletia.galtabex.feedback.tracker.FeedBackAppEvent
import com.zenletia.galtabex.feedback.utils.kcText
import com.zenletia.galtabex.feedback.utils.setTextColorRes
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import kotlinx.android.synthetic.main.item_feedback_history.view.*

class FeedBackHistoryFragment :
    AbsPullLoadMoreFragment<FeedBackHistoryBean, String, String, FeedBackHistoryViewModel>() {

    override fun createViewModel(): FeedBackHistoryViewModel {
        // The view model is obtained through createFragmentActivityViewModel with this fragment.
        // It is the same class the host activity names in getViewModelClazz.
        return createFragmentActivityViewModel(
            this@FeedBackHistoryFragment,
            FeedBackHistoryViewModel::class.java
        )
    }

    override fun getDefaultHeaderData(): String {
        return ""
    }

    override fun getDefaultHeaderLayoutId(): Int {
        return -1
    }

    override fun getDefaultFooterData(): String? {
        return ""
    }

    override fun createRecyclerAdapter(): AbsLoadMoreAdapter<FeedBackHistoryBean, String, String> {
        return object : AbsLoadMoreAdapter<FeedBackHistoryBean, String, String>(
            getRecyclerView(),
            R.layout.item_feedback_history,
            viewModel,
            this@FeedBackHistoryFragment::loadMoreCallBack
        ) {
            override fun onBindItemEvent(
                itemHolder: CacheViewHolder,
                view: View,
                data: FeedBackHistoryBean,
                position: Int
            ) {
                itemHolder.itemView.apply {
                    tv_historyState.run {
                        // The color depends on status alone: status 0 gives orange, and every
                        // other value gives gray.
                        setTextColorRes(data.getStateColor())
                        kcText(data.getStateStr(), true)
                    }

                    tv_historyReply.run {
                        // The reply line is gone when newCommentTxt is null or empty, and shown
                        // with that text otherwise.
                        setViewVisibleOrGone(!data.newCommentTxt.isNullOrEmpty())
                        kcText(data.newCommentTxt)
                    }

                    tv_historyTime.kcText(data.getTime())

                    tv_historyContent.kcText(data.content)

                    setOnClickListener {
                        //埋点
                        Tracker.tracker(
                            (requireActivity() as? PageInfoInterface)?.pageInfo(),
                            event = FeedBackAppEvent.workOrderClick,
                            extraParams = createTrackerHashMap(
                                null,
                                issueId = data.id,
                                status = data.status?.toString()
                            )
                        )
                        // The whole bean is handed to the detail screen, so that screen starts
                        // from this row's data.
                        FeedbackHistoryDetailActivity.launch(requireActivity(), data)
                    }
                }
            }

            override fun onBindFooterEvent(
                footerHolder: CacheViewHolder,
                view: View,
                data: String,
                position: Int
            ) {
                super.onBindFooterEvent(footerHolder, view, data, position)
                // The base footer binding runs first, and then the footer view is hidden, so
                // nothing shows below the last item.
                view.setViewGone()
            }
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        viewModel.feedbackListLiveData.observe(this, Observer {
            // A null value is ignored. A non-null value replaces all rows with its list rather
            // than appending, so each refresh shows only the latest result.
            if (it != null) {
                getRecyclerAdapter().resetBindingDatas(it.list)
            }
        })
    }

    //首次加载
    override fun initLoadMore() {
        viewModel.refreshData()
    }

    //刷新
    override fun pullRefreshCallBack() {

        viewModel.refreshData()
    }

    override fun loadMoreCallBack() {

    }

    override fun showListEmptyView() {
        // Both the message and the image are fixed and do not depend on the data that came back.
        showEmptyPage(
            arrayListOf("你没有反馈过任何问题噢"),
            R.drawable.img_offlinedownload_nocourse
        )

    }
}
