/*
 * Caches exam question groups in one process-wide list that every reader shares, so setQuestions
 * must run first and release empties it for all. Readers hand out the cached groups or a filtered
 * wrong-answer copy, and number them first. The counters count leaf questions, meaning a question
 * without subQuestion or each of its subQuestions.
 */
package com.zenletia.galtabex.lesson.exam.repository

import androidx.lifecycle.MutableLiveData
import com.zenletia.common.deepCopy
import com.zenletia.galtabex.lesson.exam.bean.ExamQuestionGroup
import com.zenletia.galtabex.lesson.exam.bean.Question

object ExamAllQuestionsCache {

    private val mQuestions = mutableListOf<ExamQuestionGroup>()

    val updateLiveData = MutableLiveData<Boolean>()

    /**
     * A null or empty argument keeps the old contents instead of clearing them; otherwise the
     * caller's group objects replace the list.
     */
    fun setQuestions(data: List<ExamQuestionGroup>?) {
        if (data.isNullOrEmpty()) {
            return
        }
        if (mQuestions.isNotEmpty()) {
            mQuestions.clear()
        }
        mQuestions.addAll(data)
    }

    /**
     * Filtering is applied to the result of deepCopy for each group; a null copy or one left with
     * no questions is dropped.
     */
    private fun getWrongQuestions(): List<ExamQuestionGroup> {
        val questions = mutableListOf<ExamQuestionGroup>()
        mQuestions.forEach orginalQuestions@{
            val newGroup = deepCopy(it)
            // A question with null status is kept when any subQuestion is not right, its list cut
            // to those; any other question is kept only when not right itself. E.g. subs right,
            // wrong, wrong keep the question with two subs.
            newGroup?.questions = newGroup?.questions?.filter q@{ question: Question ->
                val subQuestion = question.subQuestion?.filter { t -> !t.isRight }
                question.subQuestion = subQuestion?.toMutableList()
                return@q when (question.status) {
                    null -> !subQuestion.isNullOrEmpty()
                    else -> !question.isRight
                }
            }?.toMutableList()
            if (!newGroup?.questions.isNullOrEmpty()) {
                questions.add(newGroup!!)
            }
        }
        return questions
    }

    /**
     * With false this returns mQuestions itself, so the numbering is written into the cached
     * questions; with true a new list is built and numbered on every call.
     */
    fun getQuestions(onlyWrongQuestions: Boolean): List<ExamQuestionGroup> {
        val questions = if (onlyWrongQuestions) {
            getWrongQuestions()
        } else mQuestions
        initQuestionBaseData(questions)
        return questions
    }

    fun findGroupBySectionId(sectionId: String?): ExamQuestionGroup? {
        return mQuestions.firstOrNull {
            it.sectionId == sectionId
        }
    }

    /**
     * Each call rebuilds and renumbers through getQuestions; a parent is checked before its
     * subQuestions and the first match wins.
     */
    fun findQuestionByQuestionNo(questionNo: String, onlyWrongQuestions: Boolean): Question? {
        getQuestions(onlyWrongQuestions).forEach {
            it.questions?.forEach { question ->
                if (question.questionNo == questionNo) {
                    return question
                }
                question.subQuestion?.forEach { subQuestion ->
                    if (subQuestion.questionNo == questionNo) {
                        return subQuestion
                    }
                }
            }
        }
        return null
    }

    /**
     * Groups sharing a partId merge into a copy of the first such group; e.g. partIds 1, 1, 2 give
     * two entries. Copying the question lists keeps the appends out of the cache.
     */
    val answerSheetQuestions: MutableList<ExamQuestionGroup> get() {
        val list = mutableListOf<ExamQuestionGroup>()
        mQuestions.forEach {
            val origQuestions = it.questions
            val group = it.copy(questions = origQuestions?.toMutableList())
            val mergeGroup = getMergeGroup(list, group)
            if (mergeGroup != null) {
                group.questions?.let { t -> mergeGroup.questions?.addAll(t) }
            } else {
                list.add(group)
            }
        }
        return list
    }

    /**
     * For a question with subQuestions only the subs' userAnswer is checked; an empty cache yields
     * true.
     */
    fun isAllQuestionAnswered(): Boolean {
        mQuestions.forEach {
            it.questions?.forEach { question ->
                if (question.subQuestion.isNullOrEmpty()) {
                    if (question.userAnswer.isNullOrEmpty()) {
                        return false
                    }
                } else {
                    question.subQuestion?.forEach { subQuestion ->
                        if (subQuestion.userAnswer.isNullOrEmpty()) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    private fun getMergeGroup(list: List<ExamQuestionGroup>, group: ExamQuestionGroup?): ExamQuestionGroup? {
        if (group == null) {
            return null
        }
        return list.firstOrNull {
            it.partId == group.partId
        }
    }

    /**
     * Numbering restarts at 1 per group over leaf questions; a parent gets no index. E.g. A, B
     * with two subs, C give A 1, B's subs 2 and 3, C 4.
     */
    private fun initQuestionBaseData(questions: List<ExamQuestionGroup>) {
        questions.forEach {
            var count = 1
            it.questions?.forEach { question ->
                question.section = it
                if (question.subQuestion.isNullOrEmpty()) {
                    question.indexInSection = count
                    count++
                } else {
                    question.subQuestion?.forEach { subQuestion ->
                        subQuestion.section = it
                        subQuestion.father = question
                        subQuestion.indexInSection = count
                        count++
                    }
                }
            }
        }
    }

    /**
     * LiveData.setValue must be called on the main thread.
     */
    fun updateData() {
        updateLiveData.value = true
    }

    /**
     * A parent with subQuestions is never passed to judge, so done plus undo equals totalNum.
     */
    private fun getNum(judge: (Question) -> Boolean): Int {
        var num = 0
        mQuestions.forEach questionGroup@{ group ->
            group.questions?.forEach { question ->
                if (question.subQuestion.isNullOrEmpty()) {
                    if (judge(question)) {
                        num++
                    }
                } else {
                    question.subQuestion?.forEach { subQuestion ->
                        if (judge(subQuestion)) {
                            num++
                        }
                    }
                }
            }
        }
        return num
    }

    val done: Int get() {
        return getNum { !it.userAnswer.isNullOrEmpty() }
    }

    val undo: Int get() {
        return getNum {
            it.userAnswer.isNullOrEmpty() }
    }

    val totalNum: Int get() {
        return getNum { true }
    }

    val rightNum: Int get() {
        return getNum { it.isRight }
    }

    fun getWrongNum(): Int {
        return getNum { !it.isRight }
    }

    /**
     * Only the list is cleared; updateLiveData keeps its last value.
     */
    fun release() {
        mQuestions.clear()
    }
}
