/*
 * Fetches the exam list for a page source and filters it before the activity binds it. Exams with
 * type 2 are removed unless the host reports test subjects as open. On success the filtered data
 * goes to configBean and pageLiveData becomes NORMAL; on failure it becomes ERROR.
 */
package com.galtabex.library.qbank.subject

import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.galtabex.library.qbank.bean.ExamConfigBean
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.network.BankSuperRetrofit

/**
 * 选择考试科目
 */
class BankSubjectViewModel : BaseViewModel() {

    var configBean: ExamConfigBean? = null

    fun getExamConfig(from: String) {
        BankSuperRetrofit.sendBankRequest(BankSuperRetrofit.commonReqeust.getExamConfig(from),
            object : BankSuperRetrofit.RequestListener<ExamConfigBean> {
                override fun onSuccess(data: ExamConfigBean, stime: Long) {
                    // An explicit iterator allows removing entries while walking the list.
                    val it = data.exams.iterator()
                    while (it.hasNext()) {
                        val exam = it.next()
                        if (exam.type == 2) {
                            // Only an explicit false removes the exam; with no action stored,
                            // type-2 exams stay.
                            if (BankConstants.action?.checkTestSubjectOpen() == false) {
                                it.remove()
                            }
                        }
                    }
                    configBean = data
                    pageLiveData.value = PageLiveData.NORMAL
                }

                override fun onFail(errorcode: Int, message: String?) {
                    pageLiveData.value = PageLiveData.ERROR
                }
            })
    }

}
