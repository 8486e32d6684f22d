/*
 * Drives an income screen. loadIncome fires an event whose switchMap fetches the first page, and
 * that page feeds both the income summary and the record list. loadMore fetches another page into
 * the same record list. Both paths write their load state into pageLiveData. The requests run only
 * while the results are observed, because switchMap and mediator sources are inactive without
 * observers.
 */
package com.zenletia.galtabex.income.home

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.zenletia.common.orElse
import com.zenletia.galtabex.income.home.model.Income
import com.zenletia.galtabex.income.home.model.IncomeRecord
import com.zenletia.galtabex.income.home.model.Repository

class IncomeViewModel :
    LoadMoreViewModel() {
    private val repository = Repository()
    val incomeLiveData = MediatorLiveData<Income>()
    val incomeRecordLiveData = MediatorLiveData<List<IncomeRecord>>()
    private val loadIncomeAction = SingleLiveEvent<Unit>()
    private val loadMoreAction = SingleLiveEvent<Unit>()
    private val loadIncomeDetailAction = SingleLiveEvent<Int>()

    //首屏数据
    private val firstPageLiveData = Transformations.map(Transformations.switchMap(loadIncomeAction) {
        repository.loadIncome()
    }) {
        pageLiveData.value = it.state
        it.data
    }

    private val incomeRecordLiveDataOrigin = Transformations.map(Transformations.switchMap(loadMoreAction) {
        repository.loadRecords(getNextPageNumber(), getPageSize())
    }) {
        pageLiveData.value = it.state
        // Paging is recorded only on the NORMAL state; a missing pageNum counts as page 1.
        if (it.state == PageLiveData.NORMAL) {
            it.data?.let {
                onRequestSuccess(it.page, it.page?.pageNum.orElse(1))
            }
        }
        it.data?.list.orEmpty().toMutableList()
    }

    val incomeDetailLiveData = transformSingleParamAndSplitLiveData(loadIncomeDetailAction, pageLiveData) {
        repository.loadIncomeDetail(it)
    }

    init {
        incomeLiveData.addSource(firstPageLiveData) {
            incomeLiveData.value = it?.first
        }
        //首屏的Source
        incomeRecordLiveData.addSource(firstPageLiveData) {
            // A null result or a missing second part gives an empty list instead of null.
            incomeRecordLiveData.value = it?.second?.list.orEmpty().toMutableList()
        }
        //加载更多的Source
        incomeRecordLiveData.addSource(incomeRecordLiveDataOrigin) {
            incomeRecordLiveData.value = it
        }
    }

    fun loadIncome() {
        resetLoadMoreData()
        loadIncomeAction.call()
    }

    fun loadIncomeDetail(detailId: Int) {
        loadIncomeDetailAction.value = detailId
    }

    fun loadMore() {
        loadMoreAction.call()
    }
}
