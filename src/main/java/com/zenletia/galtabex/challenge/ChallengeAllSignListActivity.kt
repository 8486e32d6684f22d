/*
 * Shows challenge sign logs through ChallengeSignViewModel, taking the tracker page name from
 * ChallengeDataActivity. Refresh loads with no page argument, and load-more passes the next page
 * number as a string. An observer attached after base init resets the adapter on the first page
 * and hands later pages to setBindingDatas.
 */
package com.zenletia.galtabex.challenge

import android.os.Bundle
import androidx.lifecycle.Observer
import com.zenletia.galtabex.challenge.activitydata.ChallengeDataActivity
import com.zenletia.galtabex.challenge.activitydata.ChallengeSignViewModel
import com.zenletia.galtabex.challenge.activitydata.StudyDataAllSignLogAdapter
import com.zenletia.galtabex.daysign.bean.DaySignListBean
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo

class ChallengeAllSignListActivity : AbsAllSignListActivity<ChallengeSignViewModel>() {

    override fun pageInfo(): PageInfo {
        return PageInfo(PageNameConfig.get(ChallengeDataActivity::class.java))
    }

    override fun getViewModelClazz() = ChallengeSignViewModel::class.java

    override fun pullRefreshCallBack() {
        viewModel.loadStudyDataMarkMessageList()
    }

    override fun loadMoreCallBack() {
        viewModel.loadStudyDataMarkMessageList(viewModel.getNextPageNumber().toString())
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // The first load starts inside super.delayInit, before this observer is attached; LiveData
        // still delivers its latest value once observing begins.
        viewModel.signListLiveData.observe(this, Observer {
            it?.run {
                // Resetting on the first page means a pull refresh drops rows from earlier pages
                // instead of stacking on them.
                if (viewModel.isFirstPage()) {
                    getRecyclerAdapter().resetBindingDatas(list)
                } else {
                    getRecyclerAdapter().setBindingDatas(list)
                }
                viewModel.footerCompletedStr = getDefaultFooterData()
            }
        })
    }

    /**
     * The adapter gets the view model and a lambda that runs loadMoreCallBack when more rows are
     * needed.
     */
    override fun createRecyclerAdapter() = StudyDataAllSignLogAdapter<String, String>(getRecyclerView(), viewModel) { loadMoreCallBack() }

}
