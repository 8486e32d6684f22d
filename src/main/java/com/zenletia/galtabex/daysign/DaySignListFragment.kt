/*
 * Shows the paged day-sign list with pull-to-refresh and load-more, fed by the
 * DaySignListViewModel obtained through createFragmentActivityViewModel. The first load and every
 * refresh ask for page 1, load-more asks for getNextPageNumber(), and the error retry reloads
 * getCurrentPageNumber(). Each non-null DaySignListEntity from daysignListLiveData sets the list
 * header, sets the host activity's title, and hands its rows to the adapter.
 */
package com.zenletia.galtabex.daysign

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.createLoadMoreFailedView
import com.zenletia.galtabex.R
import com.zenletia.galtabex.daysign.adapter.DaySignListAdapter
import com.zenletia.galtabex.daysign.bean.DaySignListBean
import com.zenletia.galtabex.daysign.bean.DaySignListEntity
import com.zenletia.galtabex.daysign.model.DaySignListViewModel

class DaySignListFragment : AbsPullLoadMoreFragment<DaySignListBean, Any, String, DaySignListViewModel>() {

    override fun getDefaultHeaderData() = 1

    override fun getDefaultHeaderLayoutId(): Int {
        return -1
    }

    override fun createViewModel(): DaySignListViewModel {
        return createFragmentActivityViewModel(this, DaySignListViewModel::class.java)
    }

    override fun createRecyclerAdapter(): AbsLoadMoreAdapter<DaySignListBean, Any, String> {
        // The adapter's trailing lambda starts the next-page load through loadMoreCallBack.
        return DaySignListAdapter(getRecyclerView(), viewModel) {
            loadMoreCallBack()
        }
    }

    override fun getDefaultFooterData(): String {
        return "你已抵达虫洞的尽头"
    }

    override fun initLoadMore() {
        viewModel.loadDaySignListByPageNumber(1)
    }

    override fun loadMoreCallBack() {
        viewModel.loadDaySignListByPageNumber(viewModel.getNextPageNumber())
    }

    override fun pullRefreshCallBack() {
        initLoadMore()
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        // Called before super.delayInit, so the load-completed state is already set when the base
        // class initialises.
        viewModel.setLoadCompleted()
        super.delayInit(savedInstanceState)
        viewModel.daysignListLiveData.observe(this, Observer<DaySignListEntity> {
            if (it != null) {
                // The entity itself is the header data. The cast assumes the host is
                // DaySignListActivity, and studyTarget becomes its title. The footer text is
                // cleared, and resetBindingDatas gets the whole it.list.
                getRecyclerAdapter().addHeaderView(it, R.layout.page_daysign_list_header_layout)
                (activity as DaySignListActivity).setNewTitle(it.studyTarget)
                viewModel.footerCompletedStr = ""
                getRecyclerAdapter().resetBindingDatas(it.list)
            }
        })
    }

    override fun onDestroy() {
        // Adapter messages are cleared before the base destroy runs.
        getRecyclerAdapter().removeAllMessage()
        super.onDestroy()
    }

    override fun getRecyclerAdapter(): DaySignListAdapter {
        return super.getRecyclerAdapter() as DaySignListAdapter
    }

    private fun getTitleStr(): String?{
        // Safe cast: under DaySignListActivity this yields null, so the placeholder views get a
        // null title.
        return (activity as? DaySignMainActivity)?.getTitleStr()
    }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        return rootViewGroup.createLoadMoreFailedView(getTitleStr(), "暂无打卡", R.drawable.img_offlinedownload_nocourse)
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // After the base empty view is shown, showEmptyPage is called with an empty message list.
        showEmptyPage(arrayListOf())
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        // Retry sets pageLiveData back to LOADING, then reloads the current page number instead of
        // page 1.
        return rootViewGroup.createLoadMoreFailedView(getTitleStr(), clickEvent = {
            viewModel.pageLiveData.value = PageLiveData.LOADING
            viewModel.loadDaySignListByPageNumber(viewModel.getCurrentPageNumber())
        })
    }

    override fun showSelfDialog() {
        // Shows the library's loading dialog on the host activity with the standard loading
        // message.
        requireActivity().showKCLoadingDialog(R.string.dialog_loading_message)
    }

}
