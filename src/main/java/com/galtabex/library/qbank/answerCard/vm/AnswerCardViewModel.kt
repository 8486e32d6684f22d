/*
 * Backs the answer card screen: it reads the launch intent's extras, reports progress over the
 * question list shared through BankDataRepertory, and submits the paper. Submission sends
 * generateQuestionGrids as JSON. On success it records the done count and wrong questions in the
 * repository before firing submitStatus. On failure it only closes the dialog through
 * pageLiveData. showPage and getCardName depend on the repository being filled and the intent
 * extras being set.
 */
package com.galtabex.library.qbank.answerCard.vm

import android.content.Intent
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.galtabex.library.qbank.bean.Done
import com.galtabex.library.qbank.bean.NodeData
import com.galtabex.library.qbank.bean.QuestionSource
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.network.BankSuperRetrofit
import java.io.Serializable

class AnswerCardViewModel : BaseViewModel() {

    val submitStatus = SingleLiveEvent<Boolean>()

    /**
     * Falls back to -1 when there is no intent or no "sourceIds" extra; getCardName treats any
     * value above 0 as meaning the "extra" extra is a QuestionSource.
     */
    val realQuestionSourceId: Int get() {
        return intent?.getIntExtra("sourceIds", -1) ?: -1
    }

    private fun getSerializable(): Serializable? {
        return intent?.getSerializableExtra("extra")
    }

    /**
     * Requires the "extra" extra to be a NodeData; the non-null cast fails if it is absent or of
     * another type.
     */
    fun getNodeData() = getSerializable() as NodeData
    fun getNextNodeData() = getNodeData().getNextNodeData(BankConstants.knowledgeId)

    /**
     *  获取是否所有题目都已做完
     */
    fun checkAllAnswerFinished(): Boolean {
        // Stops at the first unfinished question; an empty list yields true.
        for (question in BankDataRepertory.INSTANCE.generateQuestionList) {
            if (!question.answerGrid.checkQuestionAnswerFinished()) {
                return false
            }
        }
        return true
    }

    /**
     *  获取已完成题目数量 格式为 已完成/总数
     */
    fun getQuestionFinishedCount() = with(BankDataRepertory.INSTANCE) {
        "${generateQuestionList.count { it.answerGrid.checkQuestionAnswerFinished() }}/${generateQuestionList
                .size}"
    }

    /**
     * 提交试卷
     */
    fun submitExamAnswer(from: String) {
        val observer = BankSuperRetrofit.commonReqeust.submitExamAnswer(from,
                BankConstants.examType,
                BankDataRepertory.INSTANCE.gsonObj.toJson(BankDataRepertory.INSTANCE.generateQuestionGrids))

        BankSuperRetrofit.sendBankRequest(observer, object : BankSuperRetrofit.RequestListener<Done> {
            override fun onSuccess(data: Done, stime: Long) {
                BankDataRepertory.INSTANCE.addDoneNumber(data)
                // The repository is updated before submitStatus is set, so observers reacting to
                // true already see the new done count and wrong-book entries.
                addWrongBook(stime)
                submitStatus.value = true
            }

            override fun onFail(errorcode: Int, message: String?) {
                // submitStatus is not posted on failure, so only the dialog state changes.
                pageLiveData.value = PageLiveData.CLOSE_DIALOG
            }

        })
    }

    private fun addWrongBook(serverTime: Long) {
        BankDataRepertory.INSTANCE.backHandedErrorQuestionToMap(BankDataRepertory.INSTANCE.generateQuestionList,
                serverTime)
    }

    fun showPage() {
        //如果传进来的有题目数量则展示 否者展示错误提示
        if (BankDataRepertory.INSTANCE.generateQuestionList.size > 0) {
            pageLiveData.value = PageLiveData.NORMAL
        } else {
            pageLiveData.value = PageLiveData.ERROR
        }
    }

    fun getCardName(): String {
        // A positive source id selects the QuestionSource name; otherwise the knowledge name from
        // NodeData is used.
        return if (realQuestionSourceId > 0) {
            (getSerializable() as QuestionSource).name
        } else {
            getNodeData().knowledgeName
        }
    }
}
