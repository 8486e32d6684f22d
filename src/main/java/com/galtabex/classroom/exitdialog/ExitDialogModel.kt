/*
 * Fetches the exit-popup settings for the current lesson. Success passes the parsed bean, which
 * may be null, and failure always passes null. The caller therefore cannot tell a failed request
 * from an empty reply.
 */
package com.galtabex.classroom.exitdialog

import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.common.createRequest
import com.galtabex.live.main.model.http.SuperRetrofit

class ExitDialogModel {
    fun requestExit(time: Long, playType: Int, onRequestCallBack: ((ExitDialogRequestBean?) -> Unit)?) {
        SuperRetrofit.sendRequestCall(
            createRequest().getRecordPop(ClassroomApi.classroomBean.lessonId, time, playType),
            object : SuperRetrofit.RequestListener<ExitDialogRequestBean> {
                override fun onSuccess(data: ExitDialogRequestBean?) {
                    onRequestCallBack?.invoke(data)
                }

                override fun onFail(errorcode: Int, message: String?) {
                    onRequestCallBack?.invoke(null)
                }
            })
    }
}
