/*
 * Fetches income data over KcNet's common request service and hands each result back as a fresh
 * LiveData carrying DataWrap states. loadIncome and loadIncomeDetail set loading before the
 * request, then switch results back to the main thread. loadRecords, used for later pages, sets no
 * loading state and posts from the io thread.
 */
package com.zenletia.galtabex.income.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.common.orElse
import com.zenletia.galtabex.common.network.KcNet

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class Repository {
    fun loadIncome(): LiveData<DataWrap<Pair<Income, CommonListEntity<IncomeRecord>>>> = MutableLiveData<DataWrap<Pair<Income, CommonListEntity<IncomeRecord>>>>().also { result ->
        result.value = DataWrap.loading()
        // Both requests must succeed. A failure in either, or a null data hitting the !! in its
        // map, sends the whole zip to the error branch.
        Single.zip(
                KcNet.getCommonRequest().getIncome().map { it.data!! },
                KcNet.getCommonRequest().getIncomeRecord(1, 12).map { it.data!! },
                BiFunction<Income, CommonListEntity<IncomeRecord>, Pair<Income, CommonListEntity<IncomeRecord>>> { t, u -> t to u }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null or zero totalCount shows the empty state, but the summary is still
                    // passed along. For example, totalCount 0 gives DataWrap.empty of the pair.
                    if (it.second.page.totalCount.orElse(0) == 0) {
                        result.value = DataWrap.empty(it)
                    } else {
                        // Stamps page 1 to match the getIncomeRecord(1, 12) request above.
                        it.second.page.pageNum = 1
                        result.value = DataWrap.normal(it)
                    }
                }) {
                    result.value = DataWrap.error()
                }
    }

    fun loadIncomeDetail(detailId: Int): LiveData<DataWrap<IncomeDetail>> = MutableLiveData<DataWrap<IncomeDetail>>().also { result ->
        result.value = DataWrap.loading()
        KcNet.getCommonRequest().getIncomeDetail(detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.data }
                .subscribe({
                    result.value = DataWrap.normal(it!!)
                }) {
                    result.value = DataWrap.error()
                }
    }


    /**
     * No observeOn is applied here, so the callbacks run on an io thread and must use postValue
     * rather than setting value.
     */
    fun loadRecords(page: Int, pageSize: Int): LiveData<DataWrap<CommonListEntity<IncomeRecord>>> = MutableLiveData<DataWrap<CommonListEntity<IncomeRecord>>>().also { result ->
        KcNet.getCommonRequest()
                .getIncomeRecord(page, pageSize)
                .subscribeOn(Schedulers.io())
                .map { it.data }
                .subscribe({
                    // Copies the requested page number into the response's page, so callers can
                    // tell which page arrived.
                    it?.also { data ->
                        data.page?.pageNum = page
                    }
                    result.postValue(DataWrap.normal(it!!))
                }) {
                    result.postValue(DataWrap.error())
                }
    }
}
