/*
 * Removes a question from the error list by its position in questionLists and reports the outcome
 * on a new SingleLiveEvent for each call.
 */
package com.galtabex.library.qbank.analyze.vm

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.qbank.bean.BankMessage
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.network.BankSuperRetrofit

class DeleteAnalyzeQuestionViewModel : AnalyzeViewModel() {

    fun removeErrorQuestion(index: Int = 0): SingleLiveEvent<Int> {
        val deleteQuestionLiveData = SingleLiveEvent<Int>()
        // An index outside questionLists throws before any request is sent.
        BankSuperRetrofit.sendBankRequest(BankSuperRetrofit.commonReqeust.removeErrorQuestion(questionLists[index].questionId,
                BankConstants.examType, BankConstants.pageFrom), object : BankSuperRetrofit.RequestListener<BankMessage> {
            override fun onSuccess(data: BankMessage, stime: Long) {
                // Success posts the position and failure posts -1, which no valid position can
                // equal.
                deleteQuestionLiveData.value = index
            }

            override fun onFail(errorcode: Int, message: String?) {
                deleteQuestionLiveData.value = -1
            }
        })
        return deleteQuestionLiveData
    }

}
