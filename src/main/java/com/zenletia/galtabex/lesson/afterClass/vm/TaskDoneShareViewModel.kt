/*
 * Produces the shareable result of punching a course task for a date, and encodes a URL into a QR
 * bitmap for the share image. punchTask writes the parameters, and init passes them together with
 * pageLiveData to the repository's punchTask.
 */
package com.zenletia.galtabex.lesson.afterClass.vm

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.lesson.afterClass.model.AfterClassShareResult
import com.zenletia.galtabex.lesson.afterClass.model.TaskPunch
import com.zenletia.galtabex.lesson.afterClass.repository.CalendarRepository
import com.zenletia.galtabex.utils.QRCodeEncoder
import com.zenletia.galtabex.utils.RxUtils

class TaskDoneShareViewModel : BaseViewModel() {

    private val respository = CalendarRepository()

    private val mPunchParamsLiveData = MutableLiveData<TaskPunch>()
    val punchLiveData: LiveData<AfterClassShareResult>


    init {
        punchLiveData = transformSingleParamAndSplitLiveData(mPunchParamsLiveData, pageLiveData) {
            respository.punchTask(it)
        }
    }

    fun punchTask(courseId: String, taskDate: String) {
        mPunchParamsLiveData.value = TaskPunch(courseId, taskDate)
    }

    fun refresh() {
        // Writing the same object back notifies observers again, which re-runs the punch with the
        // last course and date. Before any punchTask call, it writes null.
        mPunchParamsLiveData.value = mPunchParamsLiveData.value
    }

    fun createQRCode(context: Context,url: String): SingleLiveEvent<Bitmap> {
        // A new event is created per call, so each caller observes only its own bitmap.
        val liveEvent = SingleLiveEvent<Bitmap>()

        RxUtils.createRxSubscribe(
            object : RxUtils.OnSubscribeProcess<Bitmap>{
                override fun onThreadCall(): Bitmap? {
                    // The code is sized at 80 dp, converted to pixels for the given context.
                    return QRCodeEncoder.syncEncodeQRCode(url, DensityUtil.dip2px(context, 80.0f))
                }

                override fun onMainThreadComplete(r: Bitmap?) {
                    // A null bitmap or an error leaves the event unset, so observers receive
                    // nothing.
                    r?.let {
                        liveEvent.value = r
                    }
                }

                override fun onError(throwable: Throwable) {

                }


            })
        return liveEvent

    }



}
