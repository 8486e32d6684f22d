/*
 * Shows a pull-to-refresh, paged list of the user's groups for the course whose id comes from the
 * fragment arguments. Loads go through MyGroupViewModel, and an observer on its
 * orderEntityLiveData fills MyGroupAdapter. A first page with items resets the adapter, while
 * later pages go to setBindingDatas. Page 1 is requested again on pull refresh, on every resume
 * unless a refresh is running, and after a successful result from another screen. The empty and
 * error views retry the view model's current page.
 */
package com.zenletia.galtabex.lesson.startGroup.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.base.utils.DialogUtils
import com.zenletia.common.createGroupNullView
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.startGroup.bean.GroupCommonEntity
import com.zenletia.galtabex.lesson.startGroup.bean.GroupMainEntity
import com.zenletia.galtabex.lesson.startGroup.vm.MyGroupViewModel
import com.zenletia.galtabex.medal.MyMedalActivity

import java.util.ArrayList

class MyGroupFragment : AbsPullLoadMoreFragment<GroupMainEntity, Any, String, MyGroupViewModel>() {

    override fun createRecyclerAdapter(): MyGroupAdapter {
        return MyGroupAdapter(this)
    }

    override fun getDefaultHeaderData(): Any = 1
    override fun getDefaultHeaderLayoutId(): Int = -1
    override fun getDefaultFooterData(): String = ""
    override fun createViewModel(): MyGroupViewModel = createFragmentActivityViewModel(MyGroupViewModel::class.java)
    override fun initLoadMore() {
        // Bundle.getInt returns 0 when the key is missing, so -1 is used only when there are no
        // arguments at all.
        courseId = arguments?.getInt("courseId") ?: -1
        viewModel.loadMyGroupByPageNumber(courseId, 1)
    }

    override fun loadMoreCallBack() {
        // The view model decides which page comes next, so the fragment keeps no page counter of
        // its own.
        viewModel.loadMyGroupByPageNumber(courseId, viewModel.getNextPageNumber())

    }

    override fun pullRefreshCallBack() {
        initLoadMore()
    }

    private var courseId = -1


    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        courseId = arguments?.getInt("courseId") ?: -1
        // The observer is bound to this fragment's lifecycle, and null emissions are ignored just
        // below.
        viewModel.orderEntityLiveData.observe(this, Observer {
            it ?: return@Observer
            // A first page without items switches the page to EMPTY; an empty later page leaves
            // the adapter and the page state as they are.
            if (it.pageData == null || it.pageData?.list.isNullOrEmpty()) {
                if (viewModel.isFirstPage()) {
                    viewModel.pageLiveData.value = PageLiveData.EMPTY
                }
                return@Observer
            }
            if (viewModel.isFirstPage()) {
                // The same response is stored on the fragment and on the view model, so both read
                // it after the first page arrives.
                currentData = it
                viewModel.currentData = currentData
                addOnScrollListener()
                getRecyclerAdapter().resetBindingDatas(it.pageData?.list)
            } else {
                getRecyclerAdapter().setBindingDatas(it.pageData?.list)
            }
        })
        // Grey stays the background while the list shows; showListEmptyView switches it to white.
        rootViewGroup.setBackgroundResource(R.color.gray_f8)
    }

    override fun onResume() {
        super.onResume()
        // Each resume restarts from page 1, which also refreshes data changed on other screens.
        if (!viewModel.isRefreshing) {
            initLoadMore()
        }
    }

    override fun getRecyclerAdapter(): MyGroupAdapter {
        return super.getRecyclerAdapter() as MyGroupAdapter
    }

    /**
     * This is lateinit and is set only by a first page with items, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentData: GroupCommonEntity<CommonListEntity<GroupMainEntity>>
    /**
     * One listener instance lives as long as the fragment, so offsetY keeps adding up across
     * reloads; for example, scrolls of 30 and then 50 give 80.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        private var offsetY = 0
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Nothing runs when the host activity has no bar_title_layout.
            activity?.findViewById<RelativeLayout>(R.id.bar_title_layout)?.run {
                super.onScrolled(recyclerView, dx, dy)
                offsetY += dy
                MyMedalActivity.offsetYChangeAlpha(offsetY, this, 200) {}
            }
        }
    }


    fun addOnScrollListener() {
        // Removing the listener before adding it keeps repeated first-page loads from registering
        // it twice.
        getRecyclerView().removeOnScrollListener(scrollListener)
        getRecyclerView().addOnScrollListener(scrollListener)
    }

    override fun showListEmptyView() {
        rootViewGroup.setBackgroundResource(R.color.white)
        // Retry marks the page LOADING, then reloads the current page number rather than page 1.
        val noDataView = rootViewGroup.createGroupNullView("暂无已加入组队，快去发起组队吧", R.drawable.group_null, null, false, clickEvent = {
            viewModel.pageLiveData.value = PageLiveData.LOADING
            viewModel.loadMyGroupByPageNumber(courseId, viewModel.getCurrentPageNumber())
        })
        mViewDelegate.showEmptyPage(noDataView)
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        return rootViewGroup.createGroupNullView("啊哦～网络沉迷于学习不在线啦～", R.drawable.group_null, "重新加载", false, clickEvent = {
            viewModel.pageLiveData.value = PageLiveData.LOADING
            viewModel.loadMyGroupByPageNumber(courseId, viewModel.getCurrentPageNumber())
        })
    }

    override fun showSelfDialog() {
        showKCLoadingDialog(requireActivity(), R.string.dialog_loading_message)
    }


    override fun onStop() {
        super.onStop()
        // Dismissing the dialog on stop keeps it from outliving the visible fragment.
        DialogUtils.dismissLoadingDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On success, RESULT_OK is passed to the host only when it is a MyGroupActivity, and the
        // list then reloads from page 1.
        if (requestCode == 8364 && resultCode == Activity.RESULT_OK) {
            (requireActivity() as? MyGroupActivity)?.setResult(Activity.RESULT_OK)
            initLoadMore()
        }

    }
}
