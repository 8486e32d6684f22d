/*
 * Feeds a paged assemble-order list and a once-per-second clock value to the UI. Setting
 * paramsLiveData to a page size and number drives a combined source with the inherited
 * pageLiveData. That source asks the repository for the list and reports paging back through
 * onRequestSuccess, and orderListLiveData then exposes only the list. The clock reposts itself on
 * the inherited handler, so each startCountDownTimer needs a later stopCountDownTimer to end the
 * loop.
 */
package com.zenletia.galtabex.assembleOrder.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.assembleOrder.bean.AssembleOrder
import com.zenletia.galtabex.assembleOrder.repository.AssembleRepository

class AssembleOrderViewModel : LoadMoreViewModel() {

    val countDownTimerLiveData: MutableLiveData<Long> by lazy {
        MutableLiveData<Long>()
    }
    // Publishes the server time every second while the timer is running
    private val countDownTimerRunnable: Runnable by lazy {
        object : Runnable {
            override fun run() {
                countDownTimerLiveData.value = ServerTime.get()
                // Reposting itself keeps the loop alive until stopCountDownTimer removes it.
                handler.postDelayed(this, 1000L)
            }
        }
    }
    private val repository: AssembleRepository by lazy {
        AssembleRepository()
    }
    private val paramsLiveData = MutableLiveData<Map<String, String>>()
    //记录列表标题栏显示与否
    val showTitleLiveData = MutableLiveData<Boolean>()
    private val orderEntityLiveData = transformMultipleParamAndSplitLiveData(
            paramsLiveData,
            pageLiveData,
            { repository.loadAssembleOrderList(it) },
            {
                // A null result skips the paging callback, so the page state is left as it was.
                it?.let {
                    onRequestSuccess(it.page, it.page.pageNum)
                }
            }
    )

    /**
     * Observers can receive null when the entity or its list is null.
     */
    val orderListLiveData: LiveData<ArrayList<AssembleOrder>> = Transformations.map(orderEntityLiveData) {
        it?.list
    }

    fun loadOrderListByPageNumber(pageNumber: Int) {
        // Each call replaces the whole map: page 3 with getPageSize() returning 20 gives
        // pageSize=20 and pageNum=3.
        paramsLiveData.value = createParamsMap(pageNumber)
    }

    fun startCountDownTimer() {
        // Removing first means repeated starts never queue a second self-reposting loop, which
        // would publish twice per second.
        stopCountDownTimer()
        handler.post(countDownTimerRunnable)
    }

    fun stopCountDownTimer() {
        handler.removeCallbacks(countDownTimerRunnable)
    }

    private fun createParamsMap(pageNumber : Int = 1): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["pageSize"] = getPageSize().toString()
        params["pageNum"] = pageNumber.toString()
        return params
    }

    fun showTitle(show: Boolean) {
        // An unset value counts as hidden, so a first showTitle(false) posts nothing while
        // showTitle(true) does; equal values are skipped to avoid redundant notifications.
        val showTitle = showTitleLiveData.value ?: false
        if (showTitle != show) {
            showTitleLiveData.value = show
        }
    }
}
