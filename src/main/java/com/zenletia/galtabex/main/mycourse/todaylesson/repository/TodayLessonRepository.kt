/*
 * Fetches today's lesson list through the teaching request and exposes the outcome as LiveData.
 * One method reduces the list to a has-lessons flag and the other wraps it as empty or normal
 * data. Each call creates its own MutableLiveData and returns it at once, unset. The value arrives
 * only when the request listener fires, and a failed request gets the same value as an empty list.
 * Two private helpers compute midnight boundaries in a given time zone.
 */
package com.zenletia.galtabex.main.mycourse.todaylesson.repository

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.main.mycourse.todaylesson.bean.DayLesson
import java.util.Calendar
import java.util.TimeZone

class TodayLessonRepository {


    /**
     * The returned LiveData holds true only for a non-null, non-empty list, so observers cannot
     * tell a failed request from a day without lessons.
     */
    fun checkTodayLesson(): LiveData<Boolean> {

        val todayHasLessonWrapLiveData = MutableLiveData<Boolean>()
        val observable = KcNet.getTeachingRequest().getTodayLessonList()
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<ArrayList<DayLesson>> {
            override fun onSuccess(data: ArrayList<DayLesson>?) {
                todayHasLessonWrapLiveData.value = !(data.isNullOrEmpty())
            }

            override fun onFail(errorcode: Int, message: String?) {
                todayHasLessonWrapLiveData.value = false
            }

        })
        return todayHasLessonWrapLiveData
    }

    /**
     * Sends the same today-list request as checkTodayLesson, with no timestamp argument; null
     * lists, empty lists and failures all become DataWrap.empty(), and only a non-empty list
     * becomes DataWrap.normal.
     */
    fun loadTodayLessonByTimeStamp(): LiveData<DataWrap<ArrayList<DayLesson>>> {
        val todayLessonWrapLiveData = MutableLiveData<DataWrap<ArrayList<DayLesson>>>()
        KCSuperRetrofit.sendKCRequest(KcNet.getTeachingRequest().getTodayLessonList(),
                object : RequestListener<ArrayList<DayLesson>> {
                    override fun onSuccess(data: ArrayList<DayLesson>?) {
                        if (data.isNullOrEmpty()) {
                            todayLessonWrapLiveData.value = DataWrap.empty()
                        } else {
                            todayLessonWrapLiveData.value = DataWrap.normal(data)
                        }
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        todayLessonWrapLiveData.value = DataWrap.empty()
                    }

                })
        return todayLessonWrapLiveData
    }

    // 获取指定时区的一天开始时间(默认为"GMT+8")
    private fun getStartTimeOfDay(now: Long, timeZone: String = "GMT+8"): Long {
        // The default parameter only covers an omitted argument, so an explicitly empty string is
        // mapped to GMT+8 here as well.
        val tz = if (TextUtils.isEmpty(timeZone)) "GMT+8" else timeZone
        val curTimeZone = TimeZone.getTimeZone(tz)
        val calendar: Calendar = Calendar.getInstance(curTimeZone)
        calendar.timeInMillis = now
        // Example: a now of 15:30:12.345 in GMT+8 becomes 00:00:00.000 of that same GMT+8 day,
        // which is 16:00 UTC on the previous day.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Returns the instant of the next midnight in the zone by starting from getStartTimeOfDay.
     */
    private fun getEndTimeOfDay(now: Long, timeZone: String = "GMT+8"): Long {
        val tz = if (TextUtils.isEmpty(timeZone)) "GMT+8" else timeZone
        val curTimeZone = TimeZone.getTimeZone(tz)
        val calendar: Calendar = Calendar.getInstance(curTimeZone)
        // 24 * 3600 * 1000 = 86,400,000 fits in Int; for a start of 00:00 GMT+8 this lands on
        // 00:00 GMT+8 of the following day before the fields are zeroed again.
        calendar.timeInMillis = getStartTimeOfDay(now, timeZone) + 24 * 3600 * 1000
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
