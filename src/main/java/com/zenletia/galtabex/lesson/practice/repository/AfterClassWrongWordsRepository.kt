/*
 * Wraps three teaching-service requests in LiveData holders for wrong words: fetching the list,
 * fetching one word, and removing a word. Each method makes a new holder, passes the request
 * observable to KCSuperRetrofit.sendKCRequest with a listener that writes the outcome into that
 * holder, and returns the holder for the caller to observe. No state is kept between calls. The
 * listeners use setValue, which LiveData only allows on the main thread.
 */
package com.zenletia.galtabex.lesson.practice.repository

import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.DataWrap
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.lesson.practice.model.DeleteWordBody
import com.zenletia.galtabex.lesson.practice.model.WordInfo
import com.zenletia.galtabex.lesson.practice.model.WrongWordItem

class AfterClassWrongWordsRepository {

    fun getWrongWordsList(params: Map<String, String>): MutableLiveData<DataWrap<ArrayList<WrongWordItem>>> {
        val questionsLiveData = MutableLiveData<DataWrap<ArrayList<WrongWordItem>>>()

        val observable = KcNet.getTeachingRequest().getWrongWordsList(params)

        KCSuperRetrofit.sendKCRequest<ArrayList<WrongWordItem>>(observable, object : RequestListener<ArrayList<WrongWordItem>> {
            override fun onSuccess(data: ArrayList<WrongWordItem>?) {
                // A null list and an empty list both become the empty state, which is kept apart
                // from the error state used when the request fails.
                if (data == null || data.isEmpty()) {
                    questionsLiveData.setValue(DataWrap.empty())
                } else {
                    questionsLiveData.setValue(DataWrap.normal(data))
                }
            }

            override fun onFail(errorcode: Int, message: String) {
                questionsLiveData.setValue(DataWrap.error())
            }
        })
        return questionsLiveData
    }

    fun getWrongWord(params: Map<String, String>): MutableLiveData<DataWrap<WordInfo>> {
        val questionsLiveData = MutableLiveData<DataWrap<WordInfo>>()

        val observable = KcNet.getTeachingRequest().getWrongWord(params)

        KCSuperRetrofit.sendKCRequest<WordInfo>(observable, object : RequestListener<WordInfo> {
            override fun onSuccess(data: WordInfo?) {
                // Unlike the list call, a null body here counts as an error, not as empty.
                if (data != null) {
                    questionsLiveData.setValue(DataWrap.normal(data))
                } else {
                    questionsLiveData.setValue(DataWrap.error())
                }
            }

            override fun onFail(errorcode: Int, message: String) {
                questionsLiveData.setValue(DataWrap.error())
            }
        })
        return questionsLiveData
    }

    fun deleteWord(data: DeleteWordBody): SingleLiveEvent<Boolean> {
        val result = SingleLiveEvent<Boolean>()
        val observable = KcNet.getTeachingRequest().removeWrongWord(data)
        KCSuperRetrofit.sendKCRequest<String>(observable, object : RequestListener<String> {
            override fun onSuccess(data: String?) {
                // Any success counts as removed, and the response body is ignored.
                result.setValue(true)
            }

            override fun onFail(errorcode: Int, message: String) {
                // A failure callback with error code 0 is still reported as true. For example,
                // onFail(0, msg) gives true and onFail(500, msg) gives false.
                result.setValue(errorcode == 0)
            }
        })

        return result
    }
}
