/*
 * Sends a question-correction request and reports its outcome to the screen. Success sets result
 * to true, and both success and failure post CLOSE_DIALOG to pageLiveData so the screen can close
 * its loading dialog.
 */
package com.galtabex.library.qbank.feedback

import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.galtabex.library.qbank.bean.BankMessage
import com.galtabex.library.qbank.network.BankSuperRetrofit

class QuestionFeedBackViewModel : BaseViewModel() {
    var result = false
    fun commitWrongQuestion(questionId: String, errorType: String, errorText: String, examType: String, from: String) {
        val observable = BankSuperRetrofit.commonReqeust.commitQuestionCorrect(questionId, errorType, errorText, examType, from)
        BankSuperRetrofit.sendBankRequest(observable, object : BankSuperRetrofit.RequestListener<BankMessage> {
            override fun onSuccess(data: BankMessage, stime: Long) {
                result = true
                pageLiveData.value = PageLiveData.CLOSE_DIALOG

            }

            // Failure leaves result unchanged, so the screen treats it as a failed submit.
            override fun onFail(errorcode: Int, message: String?) {
                pageLiveData.value = PageLiveData.CLOSE_DIALOG
            }
        })
    }
}
