/*
 * Adds a current page index and per-question actions to the paged analysis model: reloading an
 * error question, adding it to or removing it from the collection, replacing a page's question and
 * checking whether the answer was right. Network calls go through BankSuperRetrofit. Collection
 * changes report through the shared pageLiveData and record the outcome in deleteQuestionFlag,
 * while a reloaded question arrives on questionLiveData. getQuestion and isBingoTracker read
 * questionLists at index, so onPageSelected must follow the pager.
 */
package com.galtabex.library.qbank.analyze.vm

import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.qbank.bean.BankList
import com.galtabex.library.qbank.bean.BankMessage
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.network.BankSuperRetrofit

open class AnalyzeViewModel : AbsQuestionViewPagerViewModel() {

    var index = 0
    /**
     * Becomes true after a successful delete and false after a successful add, so it tells whether
     * the last successful collection change was a removal.
     */
    var deleteQuestionFlag = false
    val questionLiveData: SingleLiveEvent<Question> = SingleLiveEvent()

    fun onPageSelected(position: Int) {
        index = position
    }

    fun hasQuestion(): Boolean {
        index.let {
            // Only the upper bound is checked; with an empty list this is 0 <= -1, which is false.
            return index <= questionLists.size - 1
        }
    }

    fun getQuestion(): Question {
        return questionLists[index]
    }

    /**
     * 拉取错题对应的题
     */
    fun pullErrorQuestion(question: Question): SingleLiveEvent<Question> {
        // The same questionLiveData instance is returned on every call, so an existing observer
        // also receives later reloads.
        BankSuperRetrofit.sendBankRequest(BankSuperRetrofit.commonReqeust.pullErrorQuestion(question.questionId,
                BankConstants.examType, BankConstants.pageFrom), object : BankSuperRetrofit.RequestListener<BankList<Question>> {
            override fun onSuccess(data: BankList<Question>, stime: Long) {
                // Only the first returned question is used, and its cost and answer list are
                // replaced with the local question's, so the user's own answer survives the
                // reload.
                val newQuestion = data[0]
                newQuestion.answerGrid.cost = question.answerGrid.cost
                newQuestion.answerGrid.answer.clear()
                newQuestion.answerGrid.answer.addAll(question.answerGrid.answer)
                questionLiveData.value = newQuestion
            }

            override fun onFail(errorcode: Int, message: String?) {
                // Observers receive null on failure and must handle it.
                questionLiveData.value = null
            }
        })
        return questionLiveData
    }

    fun addCollectBookById(question: Question): MutableLiveData<PageLiveData> {
        BankSuperRetrofit.sendBankRequest(BankSuperRetrofit.commonReqeust.addCollectBookById(createCollectParams(question)), object : BankSuperRetrofit.RequestListener<BankMessage> {
            override fun onSuccess(data: BankMessage, stime: Long) {
                BankDataRepertory.addCollectQuestion(question, stime)
                deleteQuestionFlag = false
                pageLiveData.value = PageLiveData.CLOSE_DIALOG
            }

            override fun onFail(errorcode: Int, message: String?) {
                pageLiveData.value = PageLiveData.CLOSE_DIALOG
            }
        })
        return pageLiveData
    }

    fun isQuestionCollected(): Boolean {
        if (hasQuestion()) {
            return BankDataRepertory.checkQuestionIsCollectedByQuestionId(getQuestion().questionId)
        }
        return false
    }

    fun deleteCollectBookById(question: Question): MutableLiveData<PageLiveData> {
        BankSuperRetrofit.sendBankRequest(BankSuperRetrofit.commonReqeust.deleteCollectBookById(createCollectParams(question)), object : BankSuperRetrofit.RequestListener<BankMessage> {
            override fun onSuccess(data: BankMessage, stime: Long) {
                BankDataRepertory.removeCollectQuestion(question)
                deleteQuestionFlag = true
                pageLiveData.value = PageLiveData.CLOSE_DIALOG
            }

            override fun onFail(errorcode: Int, message: String?) {
                pageLiveData.value = PageLiveData.CLOSE_DIALOG
            }
        })
        return pageLiveData
    }

    private fun createCollectParams(question: Question): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["from"] = BankConstants.pageFrom
        map["examType"] = BankConstants.examType
        map["questionId"] = question.questionId
        // List.toString gives text such as "[1, 3]", with a space after each comma.
        map["answers"] = question.answerGrid.answer.toString()
        map["cost"] = question.answerGrid.cost.toString()
        val builder = StringBuilder("[")
        // Each knowledge chain needs at least four entries because the id of element 3 is taken;
        // two chains whose ids are a and b give "[a,b]".
        question.knowledge.forEach { knowledgeChain -> builder.append(knowledgeChain[3].id).append(",") }
        // drop the trailing comma, if any, before closing the list
        map["knowledges"] = if (question.knowledge.isEmpty()) "[]" else builder.substring(0, builder.length - 1) + "]"
        return map
    }

    fun replaceQuestionByPosition(position: Int, question: Question) {
        // A position at or beyond the list size is ignored; otherwise the list keeps its length
        // and NORMAL is posted.
        if (questionLists.size > position) {
            questionLists.removeAt(position)
            questionLists.add(position, question)
            pageLiveData.value = PageLiveData.NORMAL
        }
    }

    override fun getQuestionGroups(): ArrayList<Question> {
        val questionList = intent?.getSerializableExtra("extra")
        // A missing extra yields an empty list; the cast checks only that the value is an
        // ArrayList, not the type of its elements.
        return if (questionList != null) questionList as ArrayList<Question> else ArrayList()
    }


    fun isBingoTracker(): String {
        // Compares answer with bingo position by position, so order matters: bingo [0, 2] with
        // answer [0, 2] gives "对", while answer [2, 0] or [0] gives "错".
        val bingoList = getQuestion().answerGrid.bingo
        val answerList = getQuestion().answerGrid.answer
        if (bingoList.size != answerList.size) {
            return "错"
        }
        (0 until answerList.size).forEach { index ->
            if (answerList[index] != bingoList[index]) {
                return "错"
            }
        }
        return "对"
    }
}
