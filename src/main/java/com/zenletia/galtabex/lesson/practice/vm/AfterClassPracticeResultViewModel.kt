/*
 * Loads the questions of an after-class test, prepares them for display, and scores and lists
 * them. requestQuestions posts a parameter map to questionGetParams. questionGetLiveData then
 * fetches the questions, renumbers them, shuffles word options, trims paragraph tags and publishes
 * the list in newQuestionAnswers. The counting helpers treat a type 11 question as its
 * sub-questions, so right and total counts use the same units. The finish-button flags on
 * newQuestionAnswers are switched between analysis mode and redo mode.
 */
package com.zenletia.galtabex.lesson.practice.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.lesson.afterClass.model.ExeState
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion
import com.zenletia.galtabex.lesson.practice.model.PracticeResultRateBean
import com.zenletia.galtabex.lesson.practice.repository.AfterClassPracticeRepository
import java.util.regex.Pattern

/**
 * 课后测试
 */
class AfterClassPracticeResultViewModel : BaseViewModel() {

    private val repository = AfterClassPracticeRepository()

    private val questionGetParams = MutableLiveData<Map<String, String>>()

    /**
     * Only retry re-posts this map. It is not fed into any transformation here.
     */
    private val wordsQuestionGetParams = MutableLiveData<Map<String, String>>()

    private var mState: Int = 0
    private var mRedo: Boolean = false

    /**
     * LiveData transformations only run while observed, so nothing is fetched or prepared unless
     * something observes questionGetLiveData. A null result sets pageLiveData to ERROR and leaves
     * newQuestionAnswers unchanged.
     */
    val questionGetLiveData: LiveData<Unit> = Transformations.map(Transformations.switchMap(questionGetParams) {
        repository.getResultQuestions(it)
    }) {
        if (it == null) {
            pageLiveData.value = PageLiveData.ERROR
        } else {
            modifyQuestions(it)
            newQuestionAnswers.value = it
        }
    }

    val newQuestionAnswers = MutableLiveData<ArrayList<PracticeQuestion>>()

    private val practiceResultRateParams = SingleLiveEvent<Map<String, String>>()
    val practiceResultRateLiveData: LiveData<PracticeResultRateBean> = transformMultipleParamAndSplitLiveData(
            practiceResultRateParams, pageLiveData, { repository.getPracticeResultRate(it) })

    /**
     * Posting the map makes practiceResultRateLiveData request the correct-answer rate through the
     * repository.
     */
    fun getPracticeResultRate(lessonId: String, practiceId: String, correctNum: String) {
        val map = HashMap<String, String>()
        map["lessonId"] = lessonId
        map["practiceId"] = practiceId
        map["correctNum"] = correctNum
        practiceResultRateParams.value = map
    }

    /**
     * Top-level questions are numbered from 1, so three questions get 1, 2 and 3. Sub-questions
     * get no number. Text trimming runs after the loop over the whole list.
     */
    private fun modifyQuestions(list: ArrayList<PracticeQuestion>) {
        var index = 0
        list.forEach { it ->
            it.index = index + 1
            it.dismissFinishButton = true
            it.subQuestion?.forEach {
                it.dismissFinishButton = true
            }
            randomWordSelectOption(it)
            index++
        }
        modifyText(list)
    }

    /**
     * Hides the finish button on every question and sub-question of the current list. Nothing
     * happens if no list has been loaded yet.
     */
    fun getAnalysisQuestions() {
        newQuestionAnswers.value?.forEach {
            it.dismissFinishButton = true
            it.subQuestion?.forEach {
                it.dismissFinishButton = true
            }
        }
    }

    /**
     * The reverse of getAnalysisQuestions: it shows the finish buttons again so the questions can
     * be answered once more.
     */
    fun getRedoQuestions() {
        newQuestionAnswers.value?.forEach {
            it.dismissFinishButton = false
            it.subQuestion?.forEach {
                it.dismissFinishButton = false
            }
        }
    }

    /**
     * Each question is judged by its first answer, and the current answer is used only when there
     * is no first answer. For a type 11 question only its sub-questions count. For example, 3
     * sub-questions with 2 correct add 2, and the parent adds nothing.
     */
    fun getRightCount(questions: ArrayList<PracticeQuestion>?): Int {
        var r = 0
        questions?.forEach {
            val answer = if (it.firstUserAnswer == null) it.userAnswer else it.firstUserAnswer
            if (it.questionType == 11) {
                it.subQuestion?.forEach {
                    val answer = if (it.firstUserAnswer == null) it.userAnswer else it.firstUserAnswer
                    if (answer == it.answer)
                        r++
                }
            } else {
                if (answer == it.answer)
                    r++
            }
        }
        return r
    }

    /**
     * Counts type 11 questions by their sub-questions, matching getRightCount. A type 11 question
     * whose subQuestion is null adds 0.
     */
    fun getTotalCount(questions: ArrayList<PracticeQuestion>?): Int {
        var r = 0
        questions?.forEach {

            if (it.questionType == 11) {
                it.subQuestion?.forEach {
                    r++
                }
            } else
                r++
        }
        return r
    }

    /**
     * Flattens the list in the same units as the counters: the sub-questions of type 11 questions,
     * and every other question itself.
     */
    fun getAllQuestionsToOneList(questions: ArrayList<PracticeQuestion>?): ArrayList<PracticeQuestion> {
        val r = ArrayList<PracticeQuestion>()
        questions?.forEach {
            if (it.questionType == 11) {
                it.subQuestion?.forEach {
                    r.add(it)
                }
            } else
                r.add(it)
        }
        return r
    }

    /**
     * Trims the title and analysis of each question and of each of its sub-questions. A null
     * analysis is skipped.
     */
    private fun modifyText(list: ArrayList<PracticeQuestion>) {
        list.forEach {
            it.title.txt = removeLastP(it.title.txt)
            it.analysis?.txt = removeLastP(it.analysis?.txt)
            val sub = it.subQuestion
            if (sub != null && sub.isNotEmpty()) {
                sub.forEach {
                    it.title.txt = removeLastP(it.title.txt)
                    it.analysis?.txt = removeLastP(it.analysis?.txt)
                }
            }
        }
    }

    // Removes the last opening <p ...> tag and the last </p> from the text
    private fun removeLastP(text: String?): String? {
        // The regex keeps the last opening tag it finds, or "<p>" if none is found. If that string
        // is absent, the text comes back unchanged. For example, "<p>a</p><p class=x>b</p>"
        // becomes "<p>a</p>b".
        if (!text.isNullOrEmpty()) {
            val sb = StringBuilder(text)
            var pattern = Pattern.compile("(<p(.*?)>)")
            var lastP = "<p>"
            val matcher = pattern.matcher(text)
            while (matcher.find()) {
                lastP = matcher.group(1)
            }

            val pEnd = "</p>"

            val index = sb.lastIndexOf(lastP)
            if (index < 0) {
                return text
            }
            sb.replace(index, index + lastP.length, "")

            val pEndIndex = sb.lastIndexOf(pEnd)
            if (pEndIndex >= 0) {
                sb.replace(pEndIndex, pEndIndex + pEnd.length, "")
            }
            return sb.toString()

        }
        return text
    }

    // Shuffles the options while keeping the codes in their original order
    private fun randomWordSelectOption(data: PracticeQuestion?) {
        if (data == null)
            return
        // Only question types 13 and 10001 are shuffled.
        if (data.questionType != 13 && data.questionType != 10001)
            return

        val codeList = ArrayList<String>()
        // Codes are collected in display order. An existing randomCode is preferred over code, so
        // a repeated call keeps the same label sequence.
        data.options.forEach {
            (if (it.randomCode.isNullOrEmpty()) it.code else it.randomCode)?.let { code -> codeList.add(code) }
        }
        data.options.shuffle()

        // The option now at position i takes the i-th collected code, so labels stay in order (for
        // example A, B, C) while the option contents move.
        data.options.forEachIndexed { index, practiceOption ->
            practiceOption.randomCode = codeList[index]
        }
    }

    /**
     * firstUserAnswer is left as it is, so getRightCount and getAdditionalQuestions keep judging
     * by it after a redo.
     */
    fun clearAllQuestionAnswers(questions: ArrayList<PracticeQuestion>) {
        questions.forEach {
            it.userAnswer = null
            it.subQuestion?.forEach {
                it.userAnswer = null
            }
        }
    }

    /**
     * Gathers the sub-questions of each non-additional type 13 question whose first (or else
     * current) answer is wrong. Unanswered questions are skipped. The gathered questions marked
     * isAdditional are numbered by position. For example, wrong questions with 2 and 3
     * sub-questions give 5 items, indexed 1 to 5, each with total 5.
     */
    fun getAdditionalQuestions(questions: ArrayList<PracticeQuestion>?): ArrayList<PracticeQuestion> {
        val r = ArrayList<PracticeQuestion>()
        questions?.filter { !it.isAdditional }?.forEach {
            val answer = if (it.firstUserAnswer == null) it.userAnswer else it.firstUserAnswer

            if (it.questionType == 13 && answer != null && answer != it.answer) {
                it.subQuestion?.let { r.addAll(it) }
            }
        }
        r.forEachIndexed { index, practiceQuestion ->
            if (practiceQuestion.isAdditional) {
                practiceQuestion.total = r.size
                practiceQuestion.index = (index + 1)
            }
        }
        return r
    }

    /**
     * Appends the wrong type 13 sub-questions to the list itself, judging only by userAnswer.
     * Every isAdditional item in the whole list is then numbered from 1, and total is set to the
     * number appended.
     */
    private fun modifyAdditionalQuestions(list: ArrayList<PracticeQuestion>) {
        var listSize = 0
        val addList = ArrayList<PracticeQuestion>()
        list.forEach {
            if (it.questionType == 13 && it.userAnswer != null && it.userAnswer != it.answer) {
                it.subQuestion?.let {
                    listSize += it.size
                    addList.addAll(it)
                }
            }
        }
        list.addAll(addList)
        var index = 1
        list.forEach {
            if (it.isAdditional) {
                it.total = listSize
                it.index = index
                index++
            }
        }
    }

    /**
     * Null arguments are left out of the map, while again is always sent. A null state falls back
     * to ExeState.UNDO. Posting the map starts a new fetch through questionGetLiveData.
     */
    fun requestQuestions(practiceId: String?, practiceType: String?, lessonId: String?, courseId: String?, state: Int?, redo:Boolean, again:Int) {
        val map = HashMap<String, String>()
        practiceId?.let { map["practiceId"] = it }
        practiceType?.let { map["practiceType"] = it }
        lessonId?.let { map["lessonId"] = it }
        courseId?.let {map["courseId"] = it}
        map["again"] = again.toString()
        this.mState = state ?: ExeState.UNDO.value
        this.mRedo = redo

        questionGetParams.value = map
    }

    /**
     * setValue dispatches even when the value is the same, so re-posting the current map repeats
     * the last request.
     */
    fun retry() {
        questionGetParams.value = questionGetParams.value
        wordsQuestionGetParams.value = wordsQuestionGetParams.value
    }

    /**
     * A null token removes all pending callbacks and messages from the base class's handler before
     * the parent's own cleanup runs.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
