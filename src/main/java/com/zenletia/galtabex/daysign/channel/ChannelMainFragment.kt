/*
 * Shows one channel as a paged, pull-to-refresh list with a header card, both fed by a
 * ChannelMainViewModel shared with the host activity. The header is requested by pushing the
 * channel id in onStart, in delayInit and on each refresh. List pages are requested by page
 * number: page 1 on refresh, the next page on load-more. The header observer adds the header and,
 * when the channel is offline, clears any rows, scroll listeners and footer; the list observer
 * ignores data while the header is known to be offline. The scroll offset drives the title bar
 * alpha and whether the channel name is shown as the title.
 */
package com.zenletia.galtabex.daysign.channel

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.createLoadMoreFailedView
import com.zenletia.galtabex.R
import com.zenletia.galtabex.daysign.DaySignMainActivity
import com.zenletia.galtabex.medal.MyMedalActivity

class ChannelMainFragment : AbsPullLoadMoreFragment<ChannelItemBean, Any, String, ChannelMainViewModel>() {

    private lateinit var currentListData: ChannelList
    private lateinit var currentHeaderData: ChannelInfoEntity
    /**
     * loadHeadData converts this with toInt, so the "channelId" argument must be a numeric string.
     */
    private val channelId: String by lazy {
        arguments?.getString("channelId") ?: ""
    }

    /**
     * Read on the first scroll and cached by lazy, so a null or zero height read before the header
     * is laid out is kept for the fragment's lifetime.
     */
    val headerViewHeight: Int? by lazy {
        getRecyclerAdapter().headerView?.findViewById<ConstraintLayout>(R.id.header_content)?.measuredHeight
    }

    private var scrollListener = object : RecyclerView.OnScrollListener() {
        // Running total of vertical scroll. The same listener object is re-registered on every
        // first-page load, so the total carries over instead of restarting at zero.
        private var offsetY = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            activity?.run {
                val barTitleLayout = findViewById<RelativeLayout>(R.id.bar_title_layout)
                barTitleLayout?.run {
                    offsetY += dy
                    //某一种Type的item的height
                    val unifyQuestionHeaderViewHeight = headerViewHeight ?: 200
                    MyMedalActivity.offsetYChangeAlpha(offsetY, barTitleLayout, unifyQuestionHeaderViewHeight) { showTitleOrNotShowTitle ->
                        if (showTitleOrNotShowTitle) {
                            // Starts empty, so the channel name is used only once header data has
                            // arrived; until then an empty title is shown even when the bar is
                            // past the threshold.
                            var title = ""
                            if (TextUtils.isEmpty(title) && this@ChannelMainFragment::currentHeaderData.isInitialized) {
                                title = currentHeaderData.channelName
                            }
                            viewModel.showTitle(title)
                        } else { //超出范围不显示标题
                            viewModel.showTitle("")
                        }

                    }
                }
            }
        }
    }

    override fun getDefaultHeaderData() = 1


    override fun getDefaultHeaderLayoutId() = -1

    override fun createViewModel() = createFragmentActivityViewModel(ChannelMainViewModel::class.java)

    override fun createRecyclerAdapter(): ChannelMainAdapter {
        return ChannelMainAdapter(this)
    }

    override fun onStart() {
        super.onStart()
        loadHeadData()
    }

    override fun getDefaultFooterData(): String {
        return ""
    }

    /**
     * A refresh reloads the header and restarts the list at page 1.
     */
    override fun initLoadMore() {
        loadHeadData()
        viewModel.loadDaySignMainByPageNumber(channelId, 1)
    }


    private fun loadHeadData() {
        viewModel.loadHeaderData(channelId.toInt())
    }

    override fun loadMoreCallBack() {
        viewModel.loadDaySignMainByPageNumber(channelId, viewModel.getNextPageNumber())
    }

    override fun pullRefreshCallBack() {
        initLoadMore()
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        setNewFooterCompletedStr("你已抵达虫洞的尽头")
        rootViewGroup.findViewById<View>(com.kc.base.R.id.default_pull_refresh_layout).setBackgroundResource(R.color.gray_f8)
        loadHeadData()

        viewModel.headerLiveData.observe(this, Observer {
            //头部信息
            if (it != null) {
                currentHeaderData = it
                // Runs on every header emission, so each header reload adds the header view again
                // with the new data.
                getRecyclerAdapter().addHeaderView(currentHeaderData, R.layout.page_channel_header_layout)
                if (!it.isChannleOnline()) {
                    // Clearing only happens when rows are already shown; if the offline header
                    // arrives first, the list observer drops the rows instead.
                    if (!getRecyclerAdapter().rvDatas.isEmpty()) {
                        getRecyclerAdapter().resetBindingDatas(arrayListOf())
                        getRecyclerView().clearOnScrollListeners()
                        getRecyclerAdapter().deleteFooterView()
                    }
                }
            }

        })

        //列表数据
        viewModel.listLiveData.observe(this, Observer {
            // Accepts the list when the header has not loaded yet or the channel is online. If
            // list data arrives before an offline header, it is shown and then wiped by the header
            // observer.
            if (it != null && !(this@ChannelMainFragment::currentHeaderData.isInitialized && !currentHeaderData.isChannleOnline())) {
                // The first page replaces all rows and registers the title-bar listener; later
                // pages go through setBindingDatas instead.
                if (viewModel.isFirstPage()) {
                    addOnScrollListener()
                    //第一页
                    currentListData = it
                    getRecyclerAdapter().resetBindingDatas(it.list)
                } else {
                    getRecyclerAdapter().setBindingDatas(it.list)
                }
            }
        })

    }

    override fun getRecyclerAdapter(): ChannelMainAdapter {
        return super.getRecyclerAdapter() as ChannelMainAdapter
    }


    private fun addOnScrollListener() {
        // Removing first keeps a single registration, so dy is not added twice per scroll.
        getRecyclerView().removeOnScrollListener(scrollListener)
        getRecyclerView().addOnScrollListener(scrollListener)
    }

    private fun getTitleStr() = (activity as? DaySignMainActivity)?.getTitleStr()

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        return rootViewGroup.createLoadMoreFailedView(getTitleStr(), "暂无内容", R.drawable.img_offlinedownload_nocourse)
    }

    override fun showEmptyView() {
        super.showEmptyView()
        showEmptyPage(arrayListOf())
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        // Retry sets the page state to LOADING, then requests the current page again rather than
        // restarting at page 1.
        return rootViewGroup.createLoadMoreFailedView(getTitleStr()) {
            viewModel.pageLiveData.value = PageLiveData.LOADING
            viewModel.loadDaySignMainByPageNumber(channelId, viewModel.getCurrentPageNumber())
        }
    }

    override fun showSelfDialog() {
        requireActivity().showKCLoadingDialog(R.string.dialog_loading_message)
    }


}
