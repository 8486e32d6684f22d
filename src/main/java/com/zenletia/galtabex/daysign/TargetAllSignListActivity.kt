/*
 * Shows a paged list of all sign records inside the shared all-sign-list screen, and fetches each
 * page through TargetSignViewModel. Pull-to-refresh reloads page 1, and load-more asks the view
 * model for its next page number. Each value that arrives on allSignListLiveData either replaces
 * the adapter rows or is passed to setBindingDatas, depending on whether the view model reports
 * the first page. The companion goto opens this screen from the top activity, but only after a
 * login check.
 */
package com.zenletia.galtabex.daysign

import android.os.Bundle
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.challenge.AbsAllSignListActivity
import com.zenletia.galtabex.challenge.activitydata.StudyDataAllSignLogAdapter
import com.zenletia.galtabex.daysign.bean.DaySignListBean
import com.zenletia.galtabex.daysign.model.TargetSignViewModel
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.usercenter.UserCenterFragment

class TargetAllSignListActivity : AbsAllSignListActivity<TargetSignViewModel>() {
    /**
     * Lazy, so the page name is looked up once per activity, on the first pageInfo() call.
     */
    private val pageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@TargetAllSignListActivity.javaClass)
        }
    }
    override fun getViewModelClazz(): Class<TargetSignViewModel> = TargetSignViewModel::class.java

    /**
     * Always requests page 1, and pull-refresh reuses it.
     */
    fun initLoadMore() {
        viewModel.loadAllSignListByPageNumber(1)
    }

    override fun loadMoreCallBack() {
        viewModel.loadAllSignListByPageNumber(viewModel.getNextPageNumber())
    }

    override fun pullRefreshCallBack() {
        initLoadMore()
    }

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    override fun createRecyclerAdapter(): AbsLoadMoreAdapter<DaySignListBean, String, String> {
        // The adapter's load-more lambda calls back into loadMoreCallBack, so scrolling to the end
        // requests the same next page as the base screen's load-more hook.
        return StudyDataAllSignLogAdapter(getRecyclerView(),viewModel) {
            loadMoreCallBack()
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        viewModel.allSignListLiveData.observe(this, Observer {
            // The loading dialog is dismissed before the null check, so a null emission still
            // clears it.
            dismissLoadingDialog()
            it ?: return@Observer
            when {
                // The first page resets the adapter rows; after a pull-refresh, page 1 replaces
                // whatever was loaded before. Later pages go to setBindingDatas.
                viewModel.isFirstPage() -> {
                    getRecyclerAdapter().resetBindingDatas(it)
                }
                else -> getRecyclerAdapter().setBindingDatas(it)
            }
        })
    }

    companion object {
        /**
         * 跳转全部打卡记录列表页
         */
        fun goto() {
            // Does nothing when there is no top activity; it navigates only when checkLogin with
            // "13" returns true.
            ActivityStack.topActivity?.apply {
                if (UserCenterFragment.checkLogin(this,"13")) {
                    Utils.goTo(this, TargetAllSignListActivity::class.java)//跳转全部打卡列表页
                }
            }
        }
    }
}
