/*
 * Caches check-in days per month and fetches a month only while it is not cached. The caller runs
 * loadDaySignMonthData and then passes its result to createHistoryData, which is the step that
 * marks the month as cached.
 */
package com.zenletia.galtabex.challenge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.common.network.response.ForegroundResponse
import com.zenletia.galtabex.daysign.bean.Checkin
import com.zenletia.galtabex.daysign.bean.DaySignMonthEntity
import io.reactivex.Observable

class SignMonthCalendarUtils {

    private var historyData: HashMap<String, Map<String, Checkin>> = hashMapOf()

    fun createHistoryData(monthStr: String, data: DaySignMonthEntity): HashMap<String, Map<String, Checkin>> {
        val map = hashMapOf<String, Checkin>()
        data.checkInDay.forEach {
            // Days are zero-padded, so day 5 gives the key monthStr + "05" and day 12 gives
            // monthStr + "12"; every value is an empty Checkin.
            var day = it.toString()
            if (it < 10) {
                day = "0$day"
            }
            map[monthStr + day] = Checkin()
        }
        historyData[monthStr] = map
        // Returns the shared cache itself, holding every month stored so far.
        return historyData
    }

    fun loadDaySignMonthData(monthStr: String, observable: Observable<ForegroundResponse<DaySignMonthEntity>>): LiveData<DaySignMonthEntity?>? {
        // Null here means the month is already cached; a failed request instead sets null inside
        // the returned LiveData.
        if (historyData.keys.contains(monthStr)) {
            return null
        }
        val orderListWrapData = MutableLiveData<DaySignMonthEntity?>()
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<DaySignMonthEntity> {
            override fun onSuccess(data: DaySignMonthEntity) {
                orderListWrapData.value = data
            }

            override fun onFail(errorcode: Int, message: String?) {
                orderListWrapData.value = null
            }
        })
        return orderListWrapData
    }

}
