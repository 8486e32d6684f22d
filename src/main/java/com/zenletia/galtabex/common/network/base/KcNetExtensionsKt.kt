/*
 * Turns single-response network streams into LiveData of DataWrap states and wires those into view
 * models. request and requestPagedList take the first item of an Observable or Flowable as a
 * Single and subscribe on the IO scheduler. They post an optional loading state, then normal,
 * empty or error, and hand the subscription to the returned RxLiveData. transformRequest and its
 * variants start a new request whenever a trigger LiveData changes and mirror each state into the
 * view model's pageLiveData. They pass the data of every state other than loading and error on as
 * plain values.
 */
@file:JvmName("KcNetExtensionsKt")

package com.zenletia.galtabex.common.network.base

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.common.network.ResponseChecker
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

fun <D> Observable<out ResponseChecker<D>>.request(showLoading: Boolean = true): LiveData<DataWrap<D>> {
    // take(1).singleOrError() makes the stream a Single: the first item wins, and an empty stream
    // becomes a NoSuchElementException error.
    return take(1).singleOrError().request(showLoading)
}

fun <D> Flowable<out ResponseChecker<D>>.request(showLoading: Boolean = true): LiveData<DataWrap<D>> {
    return take(1).singleOrError().request(showLoading)
}

@SuppressLint("CheckResult")
fun <D> Single<out ResponseChecker<D>>.request(showLoading: Boolean = true): LiveData<DataWrap<D>> {
    // The stack is captured here, on the caller's thread, because inside the subscriber it would
    // show only scheduler frames.
    val traceSource = getCallStack()
    val result = RxLiveData<DataWrap<D>>()
    if (showLoading) {
        // postValue lets this run from any thread, and the loading state is queued before any
        // result.
        result.postValue(DataWrap.loading())
    }
    val disposable = this.subscribeOn(Schedulers.io())
            .map { it.result }
            .subscribe(Consumer {
                // Paged list results must go through requestPagedList, which stamps the page
                // number. The captured caller stack is attached as the cause so the report points
                // at the calling code.
                if (it is CommonListEntity<*>) {
                    throw UnsupportedOperationException("use requestPagedList(pageNumber) instead of request() for BaseApi<CommonListEntity<*>>", traceSource)
                }
                if (it == null) {
                    throw NullPointerException()
                }
                result.postValue(DataWrap.normal(it))
            }, Consumer {
                result.postValue(DataWrap.error(throwable = it))
            })
    // Hands the subscription to the returned RxLiveData rather than dropping it.
    result.attachDisposable(disposable)
    return result
}

fun <D> Observable<out ResponseChecker<CommonListEntity<D>>>.requestPagedList(
        pageNumber: Int,
        showLoading: Boolean = true): LiveData<DataWrap<CommonListEntity<D>>> {
    return take(1).singleOrError().requestPagedList(pageNumber, showLoading)
}

fun <D> Flowable<out ResponseChecker<CommonListEntity<D>>>.requestPagedList(
        pageNumber: Int,
        showLoading: Boolean = true): LiveData<DataWrap<CommonListEntity<D>>> {
    return take(1).singleOrError().requestPagedList(pageNumber, showLoading)
}

@SuppressLint("CheckResult")
fun <D> Single<out ResponseChecker<CommonListEntity<D>>>.requestPagedList(
        pageNumber: Int,
        showLoading: Boolean = true
): LiveData<DataWrap<CommonListEntity<D>>> {
    val result = RxLiveData<DataWrap<CommonListEntity<D>>>()
    if (showLoading) {
        result.postValue(DataWrap.loading())
    }
    val disposable = this
            .subscribeOn(Schedulers.io())
            .map { it.result }
            .subscribe(Consumer {
                // The requested page number is stamped onto the entity's page before posting. For
                // example, requestPagedList(3) leaves page.pageNum at 3 for
                // transformPagedListRequest to read later.
                it?.page?.pageNum = pageNumber
                // A null entity, or a null or empty list, posts an empty state, which still
                // carries the entity when there is one.
                if (it == null || it.list.isNullOrEmpty()) {
                    result.postValue(DataWrap.empty(it))
                } else {
                    result.postValue(DataWrap.normal(it))
                }
            }, Consumer {
                result.postValue(DataWrap.error(throwable = it))
            })
    result.attachDisposable(disposable)
    return result
}

// Captures the caller's stack, dropping this helper's own frames.
private fun getCallStack(): Throwable {
    val throwable = Throwable()
    // copyOfRange(2, size) drops the frames of getCallStack and of the request function that calls
    // it. For example, a 10-frame trace keeps frames 2 to 9, starting at the request's caller.
    throwable.stackTrace = throwable.stackTrace.copyOfRange(2, throwable.stackTrace.size)
    return throwable
}

fun <P, D> BaseViewModel.transformRequest(
        trigger: LiveData<P>,
        transformer: (P) -> LiveData<DataWrap<D>>): LiveData<D> {
    return transformRequestWithCallback(trigger, transformer) {}
}

fun <P, D> BaseViewModel.transformRequestWithCallback(
        trigger: LiveData<P>,
        transformer: (P) -> LiveData<DataWrap<D>>,
        callback: (DataWrap<D>) -> Unit): LiveData<D> {
    // switchMap abandons the previous request's LiveData each time trigger emits, so only the
    // latest request's states reach resultLiveData.
    val statefulResultLiveData = Transformations.switchMap(trigger) { transformer(it) }
    val resultLiveData = MediatorLiveData<D>()
    resultLiveData.addSource(statefulResultLiveData) {
        it?.also { result ->
            pageLiveData.value = result.state
            // Loading and error leave the last delivered data in resultLiveData untouched. Every
            // other state, including empty, pushes its data through, even when that data is null.
            if (result.state == PageLiveData.LOADING || result.state == PageLiveData.ERROR) {
                callback(result)
            } else {
                resultLiveData.value = result.data
                callback(result)
            }
        }
    }
    return resultLiveData
}

fun <P, D> LoadMoreViewModel.transformPagedListRequest(
        trigger: LiveData<P>,
        transformer: (P) -> LiveData<DataWrap<CommonListEntity<D>>>): LiveData<CommonListEntity<D>> {
    return transformRequestWithCallback(trigger, transformer) {
        // Only a normal state with data reports paging success. It passes the page and the pageNum
        // stamped by requestPagedList, or 0 when there is no page.
        if (it.state == PageLiveData.NORMAL && it.data != null) {
            onRequestSuccess(it.data?.page, it.data?.page?.pageNum ?: 0)
        }
    }
}
