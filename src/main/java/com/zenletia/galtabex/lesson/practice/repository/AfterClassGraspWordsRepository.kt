/*
 * Fetches the after-class word list for the given query params and hands back a LiveData that
 * stays unset until the request finishes, then receives exactly one DataWrap state.
 */
package com.zenletia.galtabex.lesson.practice.repository

import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.lesson.practice.model.WrongWordItem

class AfterClassGraspWordsRepository {


    /**
     * 拉去课后拼单词题目的数据
     */
    fun getGraspWordsList(params: Map<String, String>): MutableLiveData<DataWrap<CommonListEntity<WrongWordItem>>> {

        // Created fresh on every call, so each caller observes only the outcome of its own
        // request.
        val questionsLiveData = MutableLiveData<DataWrap<CommonListEntity<WrongWordItem>>>()

        val observable = KcNet.getTeachingRequest().getGraspList(params)

        KCSuperRetrofit.sendKCRequest(observable, object :
            RequestListener<CommonListEntity<WrongWordItem>> {
            override fun onSuccess(data: CommonListEntity<WrongWordItem>?) {
                // A null body and an empty list are both reported as empty, never as normal.
                if (data == null || data.list.isEmpty()) {
                    questionsLiveData.value = DataWrap.empty()
                } else {
                    questionsLiveData.value = DataWrap.normal(data)
                }
            }

            // Every failure maps to the same error state.
            override fun onFail(errorcode: Int, message: String?) {
                questionsLiveData.value = DataWrap.error()
            }

        })
        // Returned before the response arrives, so observers must wait for the callback to set a
        // value.
        return questionsLiveData
    }
}
