/*
 * Fetches a month's lesson list through KCSuperRetrofit and reports the outcome as a LiveData of
 * DataWrap, which pairs a page state with the data. The caller gets the LiveData at once, and it
 * receives a value only when the request listener calls back.
 */
package com.zenletia.galtabex.main.mycourse.calendar.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.main.mycourse.calendar.MonthLessonEntity

class CourseCalendarRepository {
    fun loadMonthLessonList(params: Map<String, String>): LiveData<DataWrap<ArrayList<MonthLessonEntity>>> {
        val monthLessonListWrapLiveData = MutableLiveData<DataWrap<ArrayList<MonthLessonEntity>>>()
        KCSuperRetrofit.sendKCRequest(KcNet.getTeachingRequest().getMonthLessonList(params), object : RequestListener<ArrayList<MonthLessonEntity>> {
            override fun onSuccess(data: ArrayList<MonthLessonEntity>?) {
                if (null != data) {
                    // A non-empty list gives NORMAL and an empty list gives EMPTY. A null body
                    // also gives EMPTY, but with a fresh empty list, so EMPTY here is always
                    // paired with a non-null list.
                    monthLessonListWrapLiveData.value = DataWrap(if (data.isNotEmpty()) PageLiveData.NORMAL else PageLiveData.EMPTY, data)
                } else {
                    monthLessonListWrapLiveData.value = DataWrap(PageLiveData.EMPTY, arrayListOf())
                }
            }

            private fun setError() {
                monthLessonListWrapLiveData.value = DataWrap(PageLiveData.ERROR, null)
            }

            // Any other code publishes ERROR with null data, so observers must check the state
            // before reading the data.
            override fun onFail(errorcode: Int, message: String?) {
                //错误码为0时按空数据处理
                if (errorcode == 0) {
                    monthLessonListWrapLiveData.value = DataWrap(PageLiveData.EMPTY, arrayListOf())
                } else {
                    setError()
                }
            }
        })
        return monthLessonListWrapLiveData
    }
}
