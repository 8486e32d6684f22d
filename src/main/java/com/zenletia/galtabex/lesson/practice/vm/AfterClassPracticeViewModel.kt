/*
 * Runs an after-class practice session: it loads a question list, renumbers and reorders it,
 * tracks the question on screen, and sends answers and session events through
 * AfterClassPracticeRepository. requestQuestions comes first; it stores the state and redo flags
 * and posts the parameters that trigger questionGetLiveData, whose result modifyQuestions numbers,
 * shuffles and positions. currentQuestion and currentQuestionIndex then move together through
 * lastQuestion and nextQuestion over one mutable list, which gains the sub-questions of wrongly
 * answered type-13 items. The rate, ask-permission and ask-URL requests each post a map to a
 * SingleLiveEvent whose switchMap starts one repository call.
 */
package com.zenletia.galtabex.lesson.practice.vm

import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.common.removeLastP
import com.zenletia.galtabex.lesson.afterClass.model.ExeState
import com.zenletia.galtabex.lesson.practice.model.AskEnableEntity
import com.zenletia.galtabex.lesson.practice.model.AskUrlEntity
import com.zenletia.galtabex.lesson.practice.model.PracticeAnswer
import com.zenletia.galtabex.lesson.practice.model.PracticeAnswerCommitBean
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion
import com.zenletia.galtabex.lesson.practice.model.PracticeResultRateBean
import com.zenletia.galtabex.lesson.practice.repository.AfterClassPracticePlayerManager
import com.zenletia.galtabex.lesson.practice.repository.AfterClassPracticeRepository

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class AfterClassPracticeViewModel : BaseViewModel() {

    private val repository: AfterClassPracticeRepository = AfterClassPracticeRepository()
    //请求参数
    private val questionGetParams: MutableLiveData<Map<String, String>> = MutableLiveData()
    private val wordsQuestionGetParams: MutableLiveData<Map<String, String>> = MutableLiveData()
    //当前展示的问题
    val currentQuestion: MutableLiveData<PracticeQuestion> = MutableLiveData()
    /**
     * Position of currentQuestion inside the list held by questionGetLiveData; modifyQuestions
     * sets it on each load, and the navigation methods keep it in step with currentQuestion.
     */
    private var currentQuestionIndex: Int = 0
    /**
     * Exercise state passed to requestQuestions, or ExeState.UNDO when that is null;
     * modifyQuestions compares it with ExeState.DONE to choose between redo, review and resume.
     */
    private var mState: Int = 0
    /**
     * Only matters when mState is DONE: true makes modifyQuestions clear all answers and restart
     * at the first question.
     */
    private var mRedo: Boolean = false
    /**
     * Read once, on first access, from the "data" extra; it is null when the extra is absent or is
     * not an ArrayList. The loader below edits this list in place.
     */
    private val mIntentData: ArrayList<PracticeQuestion>? by lazy {
        intent?.getSerializableExtra("data") as? ArrayList<PracticeQuestion>
    }
    /**
     * 问题列表
     * 练习类型为1且页面传入了问题列表时，去掉追加题后直接使用，否则请求接口
     * */
    val questionGetLiveData: LiveData<ArrayList<PracticeQuestion>> = transformMultipleParamAndSplitLiveData(questionGetParams, pageLiveData, {
        // Only practiceType "1" can use the list passed in the intent; any other or missing type
        // loads word questions. For the intent list, isAdditional entries are removed in place and
        // the result is wrapped in DataWrap.normal, so both sources give the same LiveData shape.
        if (it["practiceType"] == "1") {
            if (mIntentData != null) {
                val iterator = mIntentData!!.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().isAdditional) {
                        iterator.remove()
                    }
                }
                MutableLiveData<DataWrap<ArrayList<PracticeQuestion>>>().apply {
                    this.value = DataWrap.normal(mIntentData!!)
                }
            } else {
                repository.getQuestions(it)
            }
        } else {
            repository.getWordsQuestions(it)
        }
    }, { data ->
        modifyQuestions(data)
    })

    /*获取服务端下次练习和正确率逻辑*/
    private val practiceResultRateParams = SingleLiveEvent<Map<String, String>>()

    /**
     * Each call posts a new map, and the switchMap below starts one getPracticeNextPractice
     * request for each post.
     */
    fun getPracticeResultRate(lessonId: String, practiceId: String, correctNum: String) {
        val map: MutableMap<String, String> = HashMap()
        map["lessonId"] = lessonId
        map["practiceId"] = practiceId
        map["correctNum"] = correctNum

        practiceResultRateParams.value = map
    }

    val practiceResultRateLiveData: LiveData<PracticeResultRateBean> = Transformations.switchMap(practiceResultRateParams) {
        repository.getPracticeNextPractice(it)
    }

    /*请求是否可提问接口入参*/
    private val practiceAskEnableParams = SingleLiveEvent<Map<String, String>>()

    /**
     * A null courseId is sent as an empty string rather than left out.
     */
    fun requestAskEnable(courseId: String?) {
        val hashMap: HashMap<String, String> = hashMapOf()
        hashMap["courseId"] = courseId ?: ""
        practiceAskEnableParams.value = hashMap
    }

    val canOpenAskLiveData: LiveData<AskEnableEntity> = Transformations.switchMap(practiceAskEnableParams) {
        repository.getPracticeAskEnable(it)
    }

    /*跳转提问页的url接口*/
    private val askUrlParams = SingleLiveEvent<Map<String, String>>()

    fun requestAskUrl(courseId: String, lessonId: String, practiceId: String?, questionNo: String?) {
        // Without both ids no request is made and askUrlClickLiveData stays silent; past this
        // check both are smart-cast to non-null for the map.
        if (practiceId.isNullOrEmpty() || questionNo.isNullOrEmpty()) return
        askUrlParams.value = HashMap<String, String>().apply {
            put("courseId", courseId)
            put("lessonId", lessonId)
            put("practiceId", practiceId)
            put("questionNo", questionNo)
            // sourceType is always "2" for requests made through this method.
            put("sourceType", "2")
        }
    }

    val askUrlClickLiveData: LiveData<AskUrlEntity> = Transformations.switchMap(askUrlParams) {
        repository.getPracticeAskUrl(it)
    }

    /**
     * ======修改数据源========
     * 1.问题编号
     * 2.选择题选项随机生成唯一标识
     * 3.答案和解析
     * */
    private fun modifyQuestions(questions: ArrayList<PracticeQuestion>) {
        // Offset added to later numbers: each sub-question of a type-11 item takes its own number,
        // and the item shares its first sub-question's number, which is why the counter is
        // decremented after the loop. Example: [A, B(type 11, three subs), C] gives A=1, B and its
        // subs 2,3,4, C=5, and total 3+2=5.
        var subQuestionIndexCounter = 0
        questions.forEachIndexed { i, it ->
            it.index = i + subQuestionIndexCounter + 1
            if (it.questionType == 11) {
                it.subQuestion?.forEach { subQuestion ->
                    subQuestion.index = i + subQuestionIndexCounter + 1
                    ++subQuestionIndexCounter
                }
                --subQuestionIndexCounter
            }
            // Called for every question; it returns at once unless the type is 13 or 10001.
            randomWordSelectOption(it)
        }
        questions.forEach {
            it.total = questions.size + subQuestionIndexCounter
        }
        modifyText(questions)
        // Redo of a finished practice: additional items are dropped, answers are cleared and the
        // session restarts at index 0. An empty list makes questions[0] throw.
        if (mState == ExeState.DONE.value && mRedo) {
            val iterator = questions.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().isAdditional) {
                    iterator.remove()
                }
            }
            clearAllQuestionAnswers(questions)
            currentQuestion.value = questions[0]
            currentQuestionIndex = 0
        } else if (mState == ExeState.DONE.value) {
            modifyAdditionalQuestions(questions)
            questions.forEach {
                it.isShowFirstUserAnswer = true
                if (mIntentData == null) {
                    it.firstUserAnswer = it.userAnswer
                }
                it.isShowAnalysis = true
                it.dismissFinishButton = true
            }
            var index = intent?.getIntExtra("index", -1) ?: -1
            if (index < 0) {
                index = 0
            }
            currentQuestion.value = questions[index]
            currentQuestionIndex = index
        } else {
            modifyAdditionalQuestions(questions)
            questions.forEachIndexed { index, practiceQuestion ->
                if (practiceQuestion.userAnswer == null) {
                    if (practiceQuestion.questionType != 11) {
                        currentQuestion.value = practiceQuestion
                        currentQuestionIndex = index
                        // The non-local return from the inline forEach exits modifyQuestions,
                        // which skips the fallback to the last item.
                        return
                    } else {
                        practiceQuestion.subQuestion?.forEach {
                            if (it.userAnswer == null) {
                                currentQuestion.value = practiceQuestion
                                currentQuestionIndex = index
                                return
                            }
                            practiceQuestion.isShowAnalysis = true
                        }
                        practiceQuestion.isShowAnalysis = true
                    }
                } else {
                    practiceQuestion.isShowFirstUserAnswer = true
                    practiceQuestion.firstUserAnswer = practiceQuestion.userAnswer
                    practiceQuestion.isShowAnalysis = true
                }
            }
            // 做到最后一题的情况
            currentQuestion.value = questions[questions.size - 1]
            currentQuestionIndex = questions.size - 1
        }
    }

    private fun removeLastP(text: String): String = text.removeLastP()

    /**
     * Applies removeLastP to the title and analysis text of each question and each of its
     * sub-questions; null texts are left unchanged, and a null analysis is skipped.
     */
    private fun modifyText(list: ArrayList<PracticeQuestion>) {
        list.forEach { question ->
            question.title.txt = question.title.txt?.run { removeLastP(this) }
            question.analysis?.txt = question.analysis?.txt?.run { removeLastP(this) }
            question.subQuestion?.run {
                if (this.isNotEmpty()) {
                    for (item in this) {
                        item.title.txt = item.title.txt?.run { removeLastP(this) }
                        item.analysis?.txt = item.analysis?.txt?.run { removeLastP(this) }
                    }
                }
            }
        }
    }

    /**
     * 选项乱序，并按原顺序重新分配选项标识
     */
    private fun randomWordSelectOption(data: PracticeQuestion?) {
        data ?: return
        if (data.questionType != 13
            && data.questionType != 10001) {
            return
        }
        // Labels are gathered in the current option order, preferring an existing randomCode over
        // code, so repeated shuffles reuse the same set of labels.
        val codeList = ArrayList<String>()
        data.options.forEach {
            val code = if (it.randomCode.isNullOrEmpty()) {
                it.code
            } else {
                it.randomCode
            }
            code?.let {nonNullCode ->
                codeList.add(nonNullCode)
            }
        }
        // After the shuffle, labels are reassigned by position, so the labels stay in order while
        // the contents move. Example: A:x, B:y, C:z shuffled to z, x, y become A:z, B:x, C:y.
        data.options.shuffle()
        for (i in 0 until data.options.size) {
            val option = data.options[i]
            option.run {
                randomCode = codeList[i]
            }
        }
    }

    /**
     * 清空所有问题答案
     */
    private fun clearAllQuestionAnswers(questions: ArrayList<PracticeQuestion>) {
        // Also resets spendTime to 0, so the next commitAnswer records a new duration for each
        // item.
        questions.forEach {
            it.userAnswer = null
            it.firstUserAnswer = null
            it.spendTime = 0L
            it.subQuestion?.forEach { subQuestion ->
                subQuestion.userAnswer = null
                subQuestion.firstUserAnswer = null
                subQuestion.spendTime = 0L
            }
        }
    }

    /**
     * 将答错的选择题的追加问题加到列表末尾，并重新赋index和total
     */
    private fun modifyAdditionalQuestions(questions: ArrayList<PracticeQuestion>) {
        // The size is captured before anything is appended, so only the original items are scanned
        // and appended sub-questions are never expanded again.
        val size = questions.size
        var total = 0
        var index = 1
        for (i in 0 until size) {
            val question = questions[i]
            // The first recorded answer decides, falling back to the current answer when none was
            // recorded; unanswered type-13 items add nothing.
            val firstUserAnswer = question.firstUserAnswer ?: question.userAnswer
            if (question.questionType == 13) {
                if (question.userAnswer != null) {
                    if (firstUserAnswer != question.answer) {
                        question.subQuestion?.run {
                            questions.addAll(this)
                        }
                    }
                }
            }
        }
        // Additional items are numbered separately, 1..total. The count covers every item flagged
        // isAdditional in the list, not just the ones appended here.
        questions.forEach {
            if (it.isAdditional) {
                ++total
            }
        }
        questions.forEach {
            if (it.isAdditional) {
                it.total = total
                it.index = index
                ++index
            }
        }
    }

    /**
     * 请求问题列表
     */
    fun requestQuestions(practiceId: String?, practiceType: String?, questionNo: String?, lessonId: String?, courseId: String?, state: Int?, redo: Boolean, again: Int) {
        // Null arguments are left out of the map, while again is always sent.
        val params = HashMap<String, String>()
        practiceId?.let {
            params["practiceId"] = practiceId
        }
        practiceType?.let {
            params["practiceType"] = practiceType
        }
        lessonId?.let {
            params["lessonId"] = lessonId
        }
        courseId?.let {
            params["courseId"] = courseId
        }
        questionNo?.let {
            params["questionNo"] = questionNo
        }
        params["again"] = again.toString()
        // State and redo are stored before the params are posted because modifyQuestions reads
        // them when the loaded list arrives.
        mState = state ?: ExeState.UNDO.value
        mRedo = redo
        // Setting this value makes questionGetLiveData load the list and then run modifyQuestions
        // on it.
        questionGetParams.value = params
    }

    /**
     * 查找下一个未作答问题的索引
     */
    private fun findNextQuestionIndex(): Int {
        // Only logs a missing or empty list; the loop below then finds nothing and the method
        // returns -1.
        if (questionGetLiveData.value == null || questionGetLiveData.value!!.isEmpty()) {
            XLoggerUtils.i("AfterClassPracticeViewModel", "question list is empty ${questionGetLiveData.value}")
        }
        // Returns the first item without an answer. A type-11 item with no answer of its own is
        // chosen only when one of its sub-questions is still unanswered.
        questionGetLiveData.value?.forEachIndexed { index, it ->
            if (it.userAnswer == null) {
                if (it.questionType != 11) {
                    XLoggerUtils.i("AfterClassPracticeViewModel", "all question userAnswer are not null ${questionGetLiveData.value?.size}")
                    return index
                } else {
                    it.subQuestion?.forEach {
                        if (it.userAnswer == null) {
                            return index
                        }
                    }
                }
            }
        }
        return -1
    }

    /**
     * Does nothing on the first item. Before leaving, a question that is not yet showing its first
     * answer gets that flag only if its current answer is correct. The previous item's
     * isCommitSuccess is then cleared.
     */
    fun lastQuestion() {
        if (currentQuestionIndex > 0) {
            if (currentQuestion.value?.isShowFirstUserAnswer == false) {
                currentQuestion.value?.isShowFirstUserAnswer = currentQuestion.value?.userAnswer == currentQuestion.value?.answer
            }
            currentQuestionIndex--
            val question = questionGetLiveData.value?.get(currentQuestionIndex)
            question?.isCommitSuccess = false
            currentQuestion.value = question
        }
    }

    fun nextQuestion(): SingleLiveEvent<Int>? {
        // An answer that differs from the key (including no answer) on a type-13 or 10001 item not
        // yet showing its first answer is retried in place. The options reshuffle, the first wrong
        // answer is kept once, the answer and analysis are cleared, and observers are notified
        // again. Null keeps the caller on this item.
        if (currentQuestion.value != null
            && (currentQuestion.value?.questionType == 13 || currentQuestion.value?.questionType == 10001)
            && currentQuestion.value?.answer != currentQuestion.value?.userAnswer
            && currentQuestion.value?.isShowFirstUserAnswer != true) {
            randomWordSelectOption(currentQuestion.value)
            currentQuestion.value?.isCommitSuccess = false
            if (currentQuestion.value?.firstUserAnswer.isNullOrEmpty()) {
                currentQuestion.value?.run {
                    currentQuestion.value?.firstUserAnswer = currentQuestion.value?.userAnswer
                }
            }
            currentQuestion.value?.run {
                currentQuestion.value?.userAnswer = null
                currentQuestion.value?.isShowAnalysis = false
            }
            refresh()
            return null
        }
        // A following item exists: mark the current one as showing its first answer, release the
        // shared player, and advance.
        if (currentQuestionIndex + 1 < questionGetLiveData.value?.size ?: 0) {
            currentQuestion.value?.isShowFirstUserAnswer = true
            AfterClassPracticePlayerManager.release()
            currentQuestionIndex++
            val question = questionGetLiveData.value?.get(currentQuestionIndex)
            question?.isCommitSuccess = false
            currentQuestion.value = question
        } else {
            // 最后一题为特例单词题时，通知页面类型2
            if (currentQuestion.value?.questionType == 10001) {
                return SingleLiveEvent<Int>().apply {
                    value = 2
                }
            }
            // At the end of the list, jump back to the first unanswered item; if every item is
            // answered, finishing the practice is requested and its event is returned.
            val index = findNextQuestionIndex()
            if (index >= 0) {
                currentQuestionIndex = index
                val question = questionGetLiveData.value?.get(currentQuestionIndex)
                question?.isCommitSuccess = false
                question?.isShowAnalysis = false
                currentQuestion.value = question
            } else {
                return finishAllQuestion()
            }
        }

        // Null means there is no page-level event; the new item reaches the page through
        // currentQuestion.
        return null
    }

    fun refresh() {
        // Reassigning the same object makes LiveData notify observers again after in-place edits.
        currentQuestion.value = currentQuestion.value
    }

    //答错选择题时追加其子题
    fun addAdditionalQuestion() {
        currentQuestion.value?.run {
            // isAlreadyAddAddition stops repeated calls for the same question from appending its
            // sub-questions twice. The list held by questionGetLiveData is changed in place
            // without a new emission.
            if (currentQuestion.value?.questionType == 13 && currentQuestion.value?.answer != currentQuestion.value?.userAnswer) {
                currentQuestion.value?.subQuestion?.forEach { item ->
                    if (!item.isAlreadyAddAddition) {
                        questionGetLiveData.value?.add(item)
                        item.isAlreadyAddAddition = true
                    }
                }
                questionGetLiveData.value?.run {
                    var total = 0
                    var index = 1
                    forEach {
                        if (it.isAdditional) {
                            ++total
                        }
                    }
                    forEach {
                        if (it.isAdditional) {
                            it.index = index
                            it.total = total
                            ++index
                        }
                    }
                }
            }
        }
    }

    /**
     * 上传答案
     */
    fun commitAnswer(): SingleLiveEvent<Pair<Int, Boolean>> {
        // The answer map is keyed by questionNo. A type-11 item sends one entry for each
        // sub-question and no entry for itself.
        val question = currentQuestion.value
        val practiceId = questionGetParams.value?.get("practiceId")
        val lessonId = questionGetParams.value?.get("lessonId")
        val courseId = questionGetParams.value?.get("courseId")
        val subjectId = question?.subjectId
        val answer = HashMap<String, PracticeAnswer>()
        // When question or beginTime is null, 0 is used as the start time; the duration sent below
        // is clamped at 0.
        val spendTime = System.currentTimeMillis() - (question?.beginTime ?: 0)
        if (question != null && question.questionType == 10001) {
            var userAnswer = ""
            var correctAnswer = ""
            // Type 10001 sends the option texts for the chosen code and the correct code rather
            // than the codes themselves; an unmatched code leaves an empty string.
            question.options.forEach {
                if (it.code == question.userAnswer) {
                    userAnswer = it.content ?: ""
                }
                if (it.code == question.answer) {
                    correctAnswer = it.content ?: ""
                }
            }
            val questionAnswer = PracticeAnswer(
                    correctAnswer,
                    userAnswer,
                    question.questionType,
                    question.circle)
            answer[question.questionNo] = questionAnswer
        } else if (question != null && question.questionType != 11) {
            val questionAnswer = PracticeAnswer(
                    question.answer,
                    question.userAnswer ?: "",
                    question.questionType)
            answer[question.questionNo] = questionAnswer
        } else if (question != null) {
            question.subQuestion?.forEach {
                val questionAnswer = PracticeAnswer(
                        it.answer,
                        it.userAnswer,
                        it.questionType)
                answer[it.questionNo] = questionAnswer
            }
        }
        // Only the first commit of an item records its duration; later commits keep that value,
        // and clearAllQuestionAnswers resets it to 0.
        if (question?.spendTime == 0L) {
            question.spendTime = spendTime
        }
        val answerCommitBean = PracticeAnswerCommitBean(
                practiceId,
                answer,
                lessonId,
                subjectId,
                question?.applyTime,
                question?.practiceDone ?: 0,
                courseId,
                if (spendTime > 0) spendTime else 0)
        // Type 10001 uses its own commit call; all other commits pass the type, or 0 when no
        // question is shown.
        return if (question?.questionType == 10001) {
            repository.commitSpacialWordAnswer(answerCommitBean)
        } else {
            repository.commitAnswer(answerCommitBean, question?.questionType ?: 0)
        }
    }

    //回调上传结果
    val commitLiveData: SingleLiveEvent<Pair<Int, Boolean>>
        get() = repository.getAnswerLiveData()

    /**
     * 是否是最后一题
     */
    fun isCurrentQuestionEnd(): Boolean {
        // With no list loaded the right side is -1, which the index never reaches, so the result
        // is false.
        return currentQuestionIndex == (questionGetLiveData.value?.size ?: 0) - 1
    }

    /**
     * 完结所有问题或跳过本次练习
     */
    fun finishAllQuestion(): SingleLiveEvent<Int> {
        // Missing parameters are sent as empty strings.
        val param = HashMap<String, String>()
        param["practiceId"] = questionGetParams.value?.get("practiceId") ?: ""
        param["lessonId"] = questionGetParams.value?.get("lessonId") ?: ""
        param["practiceType"] = questionGetParams.value?.get("practiceType") ?: ""
        return repository.finishAllQuestions(param)
    }

    fun upload() {
        // The ids come from the last requestQuestions call and are null if it was never made.
        val practiceId = questionGetParams.value?.get("practiceId")
        val lessonId = questionGetParams.value?.get("lessonId")
        repository.upload(practiceId, lessonId, currentQuestion.value)
    }

    fun retry() {
        // Reassigning the current values makes the parameter LiveData emit again, so
        // questionGetLiveData reloads and reprocesses the list.
        questionGetParams.value = questionGetParams.value
        wordsQuestionGetParams.value = wordsQuestionGetParams.value
    }

    /**
     * 在50毫秒内最后一次发射的时间
     */
    fun doOnce(
        notify: () -> Unit
    ) {
        // The single emission passes through throttleLast, which emits the latest item at the end
        // of each 50 ms window. take(1) then ends the stream, so notify runs once, about 50 ms
        // later, on RxJava's computation scheduler rather than on the calling thread.
        Observable.create<Any> {
            it.onNext(notify)
        }.throttleLast(50, TimeUnit.MILLISECONDS)
            .take(1)
            .subscribe {
                notify()
            }
    }

    override fun onDestroy() {
        // Drops all pending callbacks and messages on the inherited handler before the base
        // cleanup runs.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
