/*
 * Turns one study utility list request into a LiveData that the caller observes. Each call creates
 * a new MutableLiveData, sends the request with the given parameters and sets the value from the
 * listener: normal for a non-empty list, empty for an empty one, and error on failure.
 */
package com.zenletia.galtabex.hole.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.KcErrorException
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.hole.entity.StudyUtilEntity

class StudyUtilRepository {

    fun reloadStudyUtilList(params: Map<String, String>): LiveData<DataWrap<ArrayList<StudyUtilEntity>>> {
        val resultLiveData: MutableLiveData<DataWrap<ArrayList<StudyUtilEntity>>> = MutableLiveData()
        val observable = KcNet.wormHoleRequest.getStudyUtilList(params)
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<CommonListEntity<StudyUtilEntity>> {
            override fun onSuccess(data: CommonListEntity<StudyUtilEntity>?) {
                val list = data?.list
                // When data or its list is null, no value is set, and observers get nothing for
                // this request.
                if (list != null) {
                    // For example, 3 items give DataWrap.normal and 0 items give DataWrap.empty.
                    resultLiveData.value = if (list.isNotEmpty()) {
                        DataWrap.normal(list)
                    } else {
                        DataWrap.empty()
                    }
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                setError(errorcode, message)
            }

            private fun setError(errorcode: Int, message: String?) {
                // The error code and message are wrapped in a KcErrorException for the observer.
                resultLiveData.value = DataWrap.error(throwable = KcErrorException(errorcode, message, null))
            }
        })
        // The LiveData is returned right away, and its value is set only from the listener
        // callbacks above.
        return resultLiveData
    }

}
