/*
 * Drives an exam question pager: a one-second self-reposting runnable on the inherited handler
 * adds to both a per-question counter and an overall total. Page changes store that counter into
 * the question being left and reload it from the question being entered. Answering a single-type
 * question schedules an automatic page switch. Single answers can be submitted to the server, and
 * the real-question progress can be saved to a file and later read back to restore answers, total
 * time and position. startUpDurationRunnable and stopDurationRunnable bracket the timing, and
 * bindQuestions must finish before recoveryPreIndexLiveData emits the index to resume at.
 */
package com.galtabex.library.qbank.exam.vm

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.qbank.analyze.vm.AbsQuestionViewPagerViewModel
import com.galtabex.library.qbank.answerCard.vm.AnswerCardViewModel
import com.galtabex.library.qbank.bean.Done
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.exam.SaveRealQuestionProgressBean
import com.galtabex.library.qbank.network.BankSuperRetrofit
import com.galtabex.library.qbank.source.ui.QuestionSourceActivity
import com.galtabex.library.qbank.utils.BankRxUtils

/**
 * 考试的Pager逻辑处理者
 */
class ExamPagerViewModel : AbsQuestionViewPagerViewModel() {

    //自动滑动pager的触发值
    val autoSwitchPosition = SingleLiveEvent<Int>()

    //(单道题)答题后自动切换至下一题
    private var autoSwitchRunnable = Runnable {}

    //当前题目的累加时长和总时长
    val durationLiveData by lazy { SingleLiveEvent<Long>() }

    /**
     * Overall exam time in milliseconds; onCreate seeds it from the saved state and bindQuestions
     * may replace it with a restored value.
     */
    val totalDurationTimeLiveData by lazy { SingleLiveEvent<Long>() }

    val totalDurationTime: Long get() = totalDurationTimeLiveData.value ?: 0L

    /**
     * Guards against posting a second copy of durationRunnable, which would make both counters
     * advance twice per second.
     */
    private var durationRunnableStart = false

    //累加时长，运行一次累加一次
    private val durationRunnable = object : Runnable {
        // Reposts itself before updating, so it keeps ticking until stopDurationRunnable removes
        // it. A null total becomes 0 on that tick rather than 1000.
        override fun run() {
            handler.postDelayed(this, 1000)
            totalDurationTimeLiveData.value =
                totalDurationTimeLiveData.value?.plus(1000) ?: 0L
            durationLiveData.value = (durationLiveData.value ?: 0L) + 1000
        }
    }

    //记录当前index，做时长信息的处理
    private var currentPagerIndex = 0


    //恢复考试记录的历史index
    val recoveryPreIndexLiveData by lazy { SingleLiveEvent<Int>() }

    //提交单个题目的状态
    val commitQuestionLiveEvent = MutableLiveData<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?, intent: Intent) {
        super.onCreate(savedInstanceState, intent)
        // Reads the saved state only while the total is still empty, so a value the LiveData
        // already holds is kept.
        if (totalDurationTimeLiveData.value == null)
            totalDurationTimeLiveData.value = savedInstanceState?.getLong("questionCost", 0L) ?: 0L
    }

    /**
     * Uses the same "questionCost" key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        outState?.putLong("questionCost", totalDurationTime)
        super.onSaveInstanceState(outState)
    }

    override fun getQuestionGroups(): ArrayList<Question> {
        return BankDataRepertory.generateQuestionList
    }

    /**
     * 添加指定Position的Question的答题时长，单选题答题后延时自动切换
     */
    fun addAnswerByPosition(position: Int) {
        // Positions past the list are ignored. The current per-question counter is added to the
        // question's answer cost.
        if (position < questionLists.size) {
            //记录当前的命中数据，在切换时，更新prex数据
            questionLists[position].addUserAnswerGridCost(durationLiveData.value ?: 0L)
            // Only single-type questions auto-advance. Any pending switch is cancelled first, so
            // several quick answers produce a single switch 200 ms after the last one. That switch
            // emits the position if an answer exists, or -1 if the answer was cleared.
            if (questionLists[position].checkQuestionTypeForSingle()) {
                //已作答则切换到下一题，未作答则通知-1
                handler.removeCallbacks(autoSwitchRunnable)
               autoSwitchRunnable = Runnable {
                    autoSwitchPosition.value =
                        if (questionLists[position].answerGrid.answer.size > 0) position else -1
                }
                handler.postDelayed(
                    autoSwitchRunnable,
                    200
                )
            }
        }
    }

    /**
     * 自定义滑动逻辑，将上一个题目的累加题目进行记录，切换之后，当前题对应的cost加载进去
     */
    fun onPageSelected(position: Int) {
        // For example, leaving page 2 with the counter at 5000 stores 5000 into question 2. The
        // counter is then reloaded with question 3's getPreCost().
        if (position < questionLists.size) {
            if (currentPagerIndex < questionLists.size) {
                questionLists[currentPagerIndex].setGridCost(durationLiveData.value ?: 0L)
            }
            currentPagerIndex = position
            durationLiveData.value = questionLists[currentPagerIndex].getPreCost()
        } else {
            //超出题目范围时，时长记录到最后一题
            if (questionLists.size > 0) {
                questionLists[questionLists.size - 1].setGridCost(durationLiveData.value ?: 0L)
            }
            currentPagerIndex = position
        }
    }

    /**
     * Safe to call repeatedly; the first tick lands one second after the call.
     */
    fun startUpDurationRunnable() {
        if (!durationRunnableStart) {
            durationRunnableStart = true
            handler.postDelayed(durationRunnable, 1000)
        }
    }

    /**
     * Clears the flag so a later startUpDurationRunnable can post again.
     */
    fun stopDurationRunnable() {
        durationRunnableStart = false
        handler.removeCallbacks(durationRunnable)
    }

    /**
     * 刷新答题卡
     */
    fun refreshAnswerCard(viewModel: AnswerCardViewModel) {
        // Delegates to the answer card so it redraws from the current answer state.
        viewModel.showPage()
    }

    /**
     * 提交单个题目：先标记为已提交，再异步上传答案，失败时缓存为未提交
     */
    fun commitSingleQuestion2Server(
        position: Int,
        cost: Long?
    ): MutableLiveData<Boolean> {
        // The question is marked committed and the LiveData emits true before the request is sent.
        // The answer grid is wrapped in brackets to form a one-element JSON array. On success the
        // done count is updated and the question is handed on with the server time. On failure its
        // grid is queued as uncommitted. An out-of-range position returns the LiveData unchanged.
        if (position < questionLists.size) {
            val commitQuestion = questionLists[position]
            commitQuestion.addUserAnswerGridCost(cost ?: 0L)
            commitQuestion.setCommitted(true)
            commitQuestionLiveEvent.value = true
            val observable = BankSuperRetrofit
                .commonReqeust
                .submitSingleExamAnswer(
                    BankConstants.pageFrom,
                    BankConstants.examType,
                    "[" + BankDataRepertory.gsonObj.toJson(commitQuestion.answerGrid) + "]"
                )
            BankSuperRetrofit.sendBankRequest(observable, object : BankSuperRetrofit.RequestListener<Done> {
                    override fun onSuccess(data: Done, stime: Long) {
                        BankDataRepertory.addDoneNumber(data)
                        //回传错题数据
                        BankDataRepertory.backHandedErrorQuestionToMap(
                            arrayListOf(
                                commitQuestion
                            ), stime
                        )
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        BankDataRepertory.addUnCommittedQuestion(commitQuestion.answerGrid)
                    }
                })
        }
        return commitQuestionLiveEvent
    }

    /**
     * 停止计时，并保存真题的答题进度到文件
     **/
    fun saveRealQuestionAnswerGrid2File(realQuestionSourceId: Int, currentItem: Int) {
        // Stopping first fixes the total, so the saved cost does not keep growing afterwards.
        stopDurationRunnable()
        saveRealQuestionAnswerGrid2File(questionLists, realQuestionSourceId, totalDurationTime, currentItem)
    }


    /**
     * 读取本地保存的真题进度，恢复答案、总时长和上次的位置，并设置题目来源
     **/
    fun bindQuestions(generateExamType: Int, realQuestionSourceId: Int) {

        // Saved answers are matched by index and questionId. With saved ids [7, 9] and list ids
        // [7, 8, …], only index 0 is restored. Every question gets its source set whether the read
        // succeeds or fails.
        BankRxUtils.readBeanFromFile(
            QuestionSourceActivity.getRealSourceFileName(realQuestionSourceId),
            SaveRealQuestionProgressBean::class.java,
            object : BankSuperRetrofit.RequestListener<SaveRealQuestionProgressBean> {
                override fun onSuccess(bean: SaveRealQuestionProgressBean, stime: Long) {
                    var i = 0
                    BankDataRepertory.generateQuestionList.forEach {
                        if (realQuestionSourceId > 0 && i < bean.answers.size && bean.answers.get(i).questionId == it.questionId) {
                            it.answerGrid.answer.clear()
                            it.answerGrid.answer.addAll(bean.answers.get(i).answer)
                            it.answerGrid.cost = bean.answers.get(i).cost
                        }
                        it.answerGrid.source = generateExamType
                        i++
                    }
                    // Only a positive source id restores the total time and the index to resume
                    // at.
                    if (realQuestionSourceId > 0) {
                        totalDurationTimeLiveData.value = bean.cost
                        recoveryPreIndexLiveData.value = bean.position
                    }
                }

                override fun onFail(errorcode: Int, message: String?) {
                    BankDataRepertory.generateQuestionList.forEach { it.answerGrid.source = generateExamType }
                }
            })


    }

    /**
     * Drops a pending auto-switch so it cannot emit after the view is gone.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(autoSwitchRunnable)
        super.onDestroyView()
    }

    /**
     * Empty override: the parent's onDestroy is not called from here.
     */
    override fun onDestroy() {

    }

    companion object {
        fun saveRealQuestionAnswerGrid2File(
            questions: ArrayList<Question>,
            realQuestionSourceId: Int,
            cost: Long,
            currentItem: Int
        ) {
            // Writes only for a positive source id and only when at least one question is
            // finished. The answers written come from BankDataRepertory.generateQuestionGrids,
            // while the resume position comes from the passed list.
            if (realQuestionSourceId > 0 && hasQuestionAnswered(questions)) {
                if (questions.isNotEmpty()) {
                    var resumePosition = currentItem
                    // A finished current question resumes at the next one. With 5 questions and
                    // currentItem 4 finished, resumePosition becomes 5 and is clamped to 4.
                    if (resumePosition < questions.size && questions.get(resumePosition).answerGrid.checkQuestionAnswerFinished()) {
                        ++resumePosition
                    }
                    resumePosition = Math.min(resumePosition, questions.size - 1)
                    BankRxUtils.saveBeanToFile(
                        SaveRealQuestionProgressBean(BankDataRepertory.generateQuestionGrids, cost, resumePosition),
                        QuestionSourceActivity.getRealSourceFileName(realQuestionSourceId)
                    )
                }
            }
        }

        /**
         * True as soon as any question reports its answer finished.
         */
        private fun hasQuestionAnswered(questions: ArrayList<Question>) = questions.find {
            it.answerGrid.checkQuestionAnswerFinished()
        } != null
    }

    /**
     * 切换至下一个知识点，替换题目列表
     **/
    fun studyModeSwitchNextKnowledgeReplaceQuestions() {
        // Refills the existing list in place, so holders of questionLists see the new knowledge
        // point's questions.
        questionLists.clear()
        questionLists.addAll(BankDataRepertory.generateQuestionList)
    }
}
