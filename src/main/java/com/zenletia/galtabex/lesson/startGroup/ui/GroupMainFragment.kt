/*
 * Shows a paged, pull-to-refresh list of groups for the course given by the "courseId" argument.
 * initLoadMore loads page 1 on start, on pull refresh and on every onResume when no refresh is
 * running; scrolling to the end asks the view model for the next page. Pages arrive through
 * orderEntityLiveData. A first page replaces the adapter rows, is stored in currentData on the
 * fragment and the view model, and hooks a scroll listener that fades the host's title bar; later
 * pages are appended. Empty and error states clear the title and show views whose click reloads
 * the current page. The host activity must be a GroupMainActivity, since initGroupMainStatus casts
 * to it.
 */
package com.zenletia.galtabex.lesson.startGroup.ui

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.DialogUtils
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.live.utils.Utils
import com.zenletia.common.createGroupNullView
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.startGroup.bean.GroupCommonEntity
import com.zenletia.galtabex.lesson.startGroup.bean.GroupMainEntity
import com.zenletia.galtabex.lesson.startGroup.utils.GroupViewUtils
import com.zenletia.galtabex.lesson.startGroup.vm.GroupMainViewModel

class GroupMainFragment : AbsPullLoadMoreFragment<GroupMainEntity, String, String, GroupMainViewModel>() {

    override fun getDefaultHeaderData(): String {
        return ""
    }

    override fun getDefaultFooterData(): String {
        return ""
    }

    /**
     * Set only when a non-empty first page arrives, so reading it before then throws.
     */
    lateinit var currentData: GroupCommonEntity<CommonListEntity<GroupMainEntity>>

    override fun createViewModel(): GroupMainViewModel =
        createFragmentActivityViewModel(this, GroupMainViewModel::class.java)

    override fun createRecyclerAdapter() = GroupMainAdapter(this)

    private var courseId: Int = -1

    override fun initLoadMore() {
        // Falls back to -1 only when there are no arguments at all; a bundle without the key gives
        // getInt's default of 0.
        courseId = arguments?.getInt("courseId") ?: -1
        viewModel.loadGroupMainByPageNumber(courseId, 1)
    }

    override fun loadMoreCallBack() {
        // The view model tracks the page count, so the next page number comes from it rather than
        // from this fragment.
        viewModel.loadGroupMainByPageNumber(courseId, viewModel.getNextPageNumber())
    }

    override fun pullRefreshCallBack() {
        // Rereads the argument and restarts from page 1, so a refresh drops all appended pages.
        initLoadMore()
    }

    override fun getDefaultHeaderLayoutId(): Int {
        return -1
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        viewModel.orderEntityLiveData.observe(this, Observer {
            // Covers a null page, a null list and an empty list alike.
            if (it?.pageData?.list.isNullOrEmpty()) {
                initGroupMainStatus(it)
                if (activity != null) {
                    activity!!.findViewById<RelativeLayout>(R.id.bar_title_layout)?.findViewById<TextView>(R.id.bar_text)?.text = ""
                }
                // Sets the bottom padding to 93 dp, converted to pixels for the screen, keeping
                // the other sides as they are.
                rootViewGroup.setPadding(rootViewGroup.paddingLeft, rootViewGroup.paddingTop, rootViewGroup.paddingRight, Utils.dp2px(context, 93f))
            } else {
                // Decides whether the arriving rows replace the list or are added after it.
                if (viewModel.isFirstPage()) {
                    currentData = it
                    initGroupMainStatus(it)
                    viewModel.currentData = currentData
                    // Runs on every first page, so the listener must be swapped rather than added
                    // again.
                    addOnScrollListener()
                    getRecyclerAdapter().resetBindingDatas(it.pageData?.list)
                } else {
                    getRecyclerAdapter().setBindingDatas(it.pageData?.list)
                }
            }
        })
    }

    private fun initGroupMainStatus(data: GroupCommonEntity<CommonListEntity<GroupMainEntity>>) {
        (activity as GroupMainActivity).showGroupMainButton(data)
    }

    override fun getRecyclerAdapter(): GroupMainAdapter = super.getRecyclerAdapter() as GroupMainAdapter

    override fun onResume() {
        super.onResume()
        // Returning to the screen reloads page 1, unless a refresh is already running.
        if (!viewModel.isRefreshing) {
            initLoadMore()
        }
    }

    private fun addOnScrollListener() {
        // Removing first keeps a single registration of the same listener object.
        getRecyclerView().removeOnScrollListener(scrollListener)
        getRecyclerView().addOnScrollListener(scrollListener)
    }


    private var scrollListener = object : RecyclerView.OnScrollListener() {
        // The total scroll distance, built from dy values. Scrolling down 150 px and then up 50 px
        // gives 100. It persists across reloads, because the same listener object is reused.
        private var offsetY = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (activity != null) {
                // Returns before anything else when the host has no title bar layout.
                val headerLayoutView = activity!!.findViewById<RelativeLayout>(R.id.bar_title_layout) ?: return
                super.onScrolled(recyclerView, dx, dy)
                offsetY += dy
                var max = 200
                GroupViewUtils.offsetYChangeAlpha(offsetY, headerLayoutView, headerLayoutView.findViewById(R.id.bar_text)
                        , headerLayoutView.findViewById(R.id.bar_button1), max) {
                }

            }
        }
    }

    override fun showContentPage() {
        super.showContentPage()
        //页面的背景
        rootViewGroup.setBackgroundResource(R.color.gray_f8)
    }

    override fun showListEmptyView() {
        //空页面的背景
        rootViewGroup.setBackgroundResource(R.color.white)
        //空页面不显示标题
        activity?.findViewById<RelativeLayout>(R.id.bar_title_layout)?.findViewById<TextView>(R.id.bar_text)?.text = ""
        activity?.findViewById<RelativeLayout>(R.id.bar_title_layout)?.findViewById<TextView>(R.id.bar_button1)?.let {
            //标题栏按钮改用白色背景
            it.setBackgroundResource(R.drawable.group_title_button_bg_white)
        }
        //空页面显示空文案
        val noDataView = rootViewGroup.createGroupNullView("暂无可加入组队，快去发起组队吧", R.drawable.group_null, null, true) {
            // Shows the loading state first, then asks again for the current page, not page 1.
            viewModel.pageLiveData.value = PageLiveData.LOADING
            viewModel.loadGroupMainByPageNumber(courseId, viewModel.getCurrentPageNumber())
        }
        mViewDelegate.showEmptyPage(noDataView)
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: java.util.ArrayList<String>, errorImgRes: Int): View {
        // Hides the host's bottom button while the error view is shown.
        viewModel.showBottomButton(false)
        activity?.findViewById<RelativeLayout>(R.id.bar_title_layout)?.findViewById<TextView>(R.id.bar_text)?.text = ""
        activity?.findViewById<RelativeLayout>(R.id.bar_title_layout)?.findViewById<TextView>(R.id.bar_text)?.text = ""
        activity?.findViewById<RelativeLayout>(R.id.bar_title_layout)?.findViewById<TextView>(R.id.bar_button1)?.setBackgroundResource(R.drawable.group_title_button_bg_white)
        return rootViewGroup.createGroupNullView("啊哦～网络沉迷于学习不在线啦～", R.drawable.group_null, "重新加载") {
            viewModel.pageLiveData.value = PageLiveData.LOADING
            viewModel.loadGroupMainByPageNumber(courseId, viewModel.getCurrentPageNumber())
        }
    }

    override fun showSelfDialog() {
        // Dismissed again in onStop.
        showKCLoadingDialog(requireActivity(), R.string.dialog_loading_message)
    }

    override fun onStop() {
        super.onStop()
        DialogUtils.dismissLoadingDialog()
    }

    fun gotoMyGroup() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let { MyGroupActivity.launch(it, courseId) }
    }

}
