/*
 * Shows a paged list of income records from IncomeViewModel, which it gets through
 * createFragmentActivityViewModel. An observer on incomeRecordLiveData replaces the adapter's data
 * for the first page and passes later pages to setBindingDatas. The adapter's load-more trigger
 * reaches viewModel.loadMore() through loadMoreCallBack. A custom layout replaces the default
 * empty view.
 */
package com.zenletia.galtabex.income.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.income.home.model.IncomeRecord

class IncomeRecordFragment : AbsLoadMoreFragment<IncomeRecord, String, String, IncomeViewModel>() {


    override fun getDefaultFooterData(): String {
        return ""

    }

    override fun createViewModel(): IncomeViewModel {
        return createFragmentActivityViewModel(this, IncomeViewModel::class.java)
    }

    override fun createRecyclerAdapter(): AbsLoadMoreAdapter<IncomeRecord, String, String> {
        // The row-click handler is empty, so tapping a valid record has no effect.
        return IncomeRecordAdapter(this) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.incomeRecordLiveData.observe(this, Observer {
            // Null emissions are skipped. isFirstPage() decides whether the list is reset or
            // extended.
            it?.run {
                if (viewModel.isFirstPage()) {
                    getRecyclerAdapter().resetBindingDatas(it.toMutableList())
                } else {
                    getRecyclerAdapter().setBindingDatas(it.toMutableList())
                }
            }
        })
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // The content page is shown at delayed init, before any records arrive.
        showContentPage()
    }

    override fun initLoadMore() {

    }

    override fun loadMoreCallBack() {
        // The adapter's constructor lambda calls this when the list needs the next page.
        viewModel.loadMore()
    }

    override fun showEmptyView() {
        showEmptyPage()
    }

    override fun createEmptyView(emptyMsgs: java.util.ArrayList<String>, imgResId: Int): View {
        // emptyMsgs and imgResId are ignored. The fixed layout is inflated against rootViewGroup
        // without being attached to it.
        return layoutInflater.inflate(R.layout.income_record_fragment_empty_view, rootViewGroup, false)
    }


}
