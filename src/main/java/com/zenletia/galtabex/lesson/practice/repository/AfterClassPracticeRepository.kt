/*
 * Wraps the teaching-service requests for after-class practice in LiveData holders. Each fetch
 * method starts a request through sendKCRequest and returns a holder that the request listener
 * fills later. Question lists go through modifyData, which stamps index, total, applyTime and
 * parent links onto each question before it is published. The three commit paths are commitAnswer,
 * commitSpacialWordAnswer and upload, which first sends answer files through OSSUtils and then
 * calls commitAnswer. All three post (questionType, success) pairs to the one repository-wide
 * answerLiveData, so anyone observing getAnswerLiveData sees results from every path.
 */
package com.zenletia.galtabex.lesson.practice.repository

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.classroom.common.showLoadingDialog
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.kc.ToastUtils
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.OSSUtils
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit.Companion.sendKCRequest
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.lesson.practice.model.AskEnableEntity
import com.zenletia.galtabex.lesson.practice.model.AskUrlEntity
import com.zenletia.galtabex.lesson.practice.model.PracticeAnswer
import com.zenletia.galtabex.lesson.practice.model.PracticeAnswerCommitBean
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion
import com.zenletia.galtabex.lesson.practice.model.PracticeResultRateBean
import com.zenletia.galtabex.lesson.practice.model.PracticeWordQuestionList
import com.zenletia.galtabex.lesson.practice.model.SpacialWordStatistics
import com.zenletia.galtabex.utils.RxUtils
import io.reactivex.Observable
import java.io.File
import java.util.Arrays

class AfterClassPracticeRepository {

    companion object {
        /**
         * FINISH_SUCCESS and FINISH_FAIL are the values finishAllQuestions posts to its event.
         */
        const val FINISH_SUCCESS = 1
        const val FINISH_FAIL = 0

        const val FINISH_WITHOUT_NET = 2
    }

    /**
     * Shared by every commit path and returned by each of them, so all callers get the same event
     * object. The first element is the question type that was committed, or 10001 for special-word
     * commits.
     */
    private val answerLiveData: SingleLiveEvent<Pair<Int, Boolean>> = SingleLiveEvent()


    /**
     * Only getPracticeNextPractice writes this field. The same-named locals in other methods
     * shadow it and are separate holders.
     */
    private val questionsLiveData: MutableLiveData<PracticeResultRateBean> = MutableLiveData()

    fun getAnswerLiveData(): SingleLiveEvent<Pair<Int, Boolean>> {
        return answerLiveData
    }

    /**
     * 获取练习题
     */
    fun getQuestions(params: Map<String, String>): MutableLiveData<DataWrap<ArrayList<PracticeQuestion>>> {
        // A fresh holder is made on each call, so a caller only sees the outcome of its own
        // request.
        val questionsLiveData: MutableLiveData<DataWrap<ArrayList<PracticeQuestion>>> = MutableLiveData()

        val observable = KcNet.getTeachingRequest().getPracticeQuestions(params)
        observable.sendKCRequest(object : RequestListener<ArrayList<PracticeQuestion>> {
            override fun onSuccess(data: ArrayList<PracticeQuestion>?) {
                // There are three outcomes: a null body becomes error, an empty list becomes
                // empty, and anything else becomes normal after modifyData. The empty check must
                // come first because modifyData calls last(), which throws on an empty list.
                if (data != null) {
                    if (data.isEmpty()) {
                        questionsLiveData.value = DataWrap.empty()
                    } else {
                        modifyData(data)
                        questionsLiveData.value = DataWrap.normal(data)
                    }
                } else {
                    questionsLiveData.value = DataWrap.error()
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                questionsLiveData.value = DataWrap.error()
            }
        })
        return questionsLiveData
    }

    fun getResultQuestions(params: Map<String, String>): MutableLiveData<ArrayList<PracticeQuestion>> {
        // Unlike getQuestions, a missing body, an empty list and a failed request all publish
        // null, so observers cannot tell these cases apart.
        val questionsLiveData: MutableLiveData<ArrayList<PracticeQuestion>> = MutableLiveData()

        val observable = KcNet.getTeachingRequest().getPracticeQuestions(params)
        observable.sendKCRequest(object : RequestListener<ArrayList<PracticeQuestion>> {
            override fun onSuccess(data: ArrayList<PracticeQuestion>?) {
                if (data != null) {
                    if (data.isEmpty()) {
                        questionsLiveData.value = null
                    } else {
                        modifyData(data)
                        questionsLiveData.value = data
                    }
                } else {
                    questionsLiveData.value = null
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                questionsLiveData.value = null
            }
        })
        return questionsLiveData
    }

    /**
     *
     * 获取特训单词题目
     * */
    fun getWordsQuestions(params: Map<String, String>): MutableLiveData<DataWrap<ArrayList<PracticeQuestion>>> {
        val questionsLiveData: MutableLiveData<DataWrap<ArrayList<PracticeQuestion>>> = MutableLiveData()

        val observable = KcNet.getTeachingRequest().getWordsQuestions(params)
        observable.sendKCRequest(object : RequestListener<PracticeWordQuestionList> {
            override fun onSuccess(data: PracticeWordQuestionList?) {
                if (data != null) {
                    // An empty questions list is published as empty before modifyData runs, which
                    // keeps last() from throwing. The response's applyTime is passed down so that
                    // every question and sub-question carries it.
                    if (data.questions.isEmpty()) {
                        questionsLiveData.value = DataWrap.empty()
                    } else {
                        modifyData(data.questions, data.applyTime)
                        questionsLiveData.value = DataWrap.normal(data.questions)
                    }
                } else {
                    questionsLiveData.value = DataWrap.error()
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                questionsLiveData.value = DataWrap.error()
            }
        })
        return questionsLiveData
    }

    /**
     * 先做处理
     * 对于试题做如下处理：
     *          set applyTime
     *          set index
     *          set total
     *          set father（如果存在）
     * 最后一题标记 practiceDone
     */
    private fun modifyData(data: ArrayList<PracticeQuestion>, applyTime: String? = null) {
        // Top-level questions get a 1-based index and total = data.size. Sub-questions get an
        // index within their parent, the parent's sub-question count as total, and a father link.
        // Example: with three questions, where the second has two sub-questions, the top-level
        // indexes are 1, 2 and 3 with total 3. The two subs get indexes 1 and 2 with total 2, and
        // their father is the second question. With the default applyTime, every applyTime is set
        // to null.
        data.forEachIndexed(action = {
            index: Int, practiceQuestion: PracticeQuestion ->
                val subList = practiceQuestion.subQuestion
                if (subList != null && subList.isNotEmpty()){
                    subList.forEachIndexed{
                        subIndex, subQuestion ->
                            subQuestion.father = practiceQuestion
                            subQuestion.index = subIndex + 1
                            subQuestion.applyTime = applyTime
                            subQuestion.total = practiceQuestion.subQuestion?.size ?:0
                        // Sub-questions whose parent has type 13 are flagged isAdditional; the
                        // parent itself is not flagged.
                        if (practiceQuestion.questionType == 13){
                            subQuestion.isAdditional = true
                        }
                    }
                }
            practiceQuestion.applyTime = applyTime
            practiceQuestion.index = index + 1
            practiceQuestion.total = data.size
        })
        // Only the last top-level question is marked practiceDone; its sub-questions are not.
        // Callers must pass a non-empty list.
        data.last().practiceDone = 1
    }

    /**
     *  提交答案
     * @param params 包含本次练习题的完整参数
     * @param questionType 题目类型
     */

    fun commitAnswer(params: PracticeAnswerCommitBean, questionType: Int): SingleLiveEvent<Pair<Int, Boolean>> {
        // Any success response counts as success, whatever the Boolean body is, including false or
        // null. A failure carrying errorcode 0 is also reported as success.
        val observable = KcNet.getTeachingRequest().practiceCommitAnswer(params)
        observable.sendKCRequest(object : RequestListener<Boolean> {
            override fun onSuccess(data: Boolean?) {
                answerLiveData.value = Pair(questionType, true)
            }

            override fun onFail(errorcode: Int, message: String?) {
                answerLiveData.value = Pair(questionType, errorcode == 0)
            }
        })
        return answerLiveData
    }

    /**
     * 提交特训单词答案
     */
    fun commitSpacialWordAnswer(params: PracticeAnswerCommitBean): SingleLiveEvent<Pair<Int, Boolean>> {
        // Results are tagged with the fixed type 10001 rather than a caller-supplied type. Success
        // and errorcode 0 are treated the same way as in commitAnswer.
        val observable = KcNet.getTeachingRequest().practiceSpacialWordCommitAnswer(params)
        observable.sendKCRequest(object : RequestListener<Boolean> {
            override fun onSuccess(data: Boolean?) {
                answerLiveData.value = Pair(10001, true)
            }

            override fun onFail(errorcode: Int, message: String?) {
                answerLiveData.value = Pair(10001, errorcode == 0)
            }
        })
        return answerLiveData
    }

    /**
     * 一次性提交所有的课后练习题完成状态
     * 返回 FINISH_SUCCESS 或 FINISH_FAIL
     */
    fun finishAllQuestions(params: Map<String, String>): SingleLiveEvent<Int> {
        // A non-null body maps to FINISH_SUCCESS, as does a failure with errorcode 0. Every other
        // case maps to FINISH_FAIL.
        val questionsDoneLiveData: SingleLiveEvent<Int> = SingleLiveEvent()
        val observable = KcNet.getTeachingRequest().practiceQuestionsDone(params)
        observable.sendKCRequest(object : RequestListener<Map<String, String>> {
            override fun onSuccess(data: Map<String, String>?) {
                questionsDoneLiveData.value = if (data != null) FINISH_SUCCESS else FINISH_FAIL
            }

            override fun onFail(errorcode: Int, message: String?) {
                questionsDoneLiveData.value = if (errorcode == 0) FINISH_SUCCESS else FINISH_FAIL
            }
        })
        return questionsDoneLiveData
    }

    /**
     * The lint suppression covers the Disposable from subscribe, which is discarded, so the upload
     * runs to completion without being tied to any lifecycle.
     */
    @SuppressLint("CheckResult")
    fun upload(practiceId: String?, lessonId: String?, question: PracticeQuestion?) {
        val filePath = question?.userAnswer
        val uploadList = arrayListOf<Observable<*>>()
        // Paths whose file does not exist are skipped without notice. Only the files that exist
        // are uploaded.
        if (filePath != null && filePath.contains(",")) {
            filePath.split(",").forEach {
                val file = File(it.replace("file://", ""))
                if (file.exists()) {
                    uploadList.add(OSSUtils.INSTANCE.uploadFile(file))
                }
            }
        } else {
            val file = File(filePath?.replace("file://", ""))
            if (file.exists()) {
                uploadList.add(OSSUtils.INSTANCE.uploadFile(file))
            }
        }
        // With nothing to upload, report a failed commit for this question type.
        if (uploadList.isEmpty()) {
            answerLiveData.value = Pair(question?.questionType ?: 0, false)
            return
        }
        // 上传结果拼成逗号分隔的字符串作为答案
        Observable.zip(uploadList, {
            question?.userAnswer = Arrays.toString(it).replace(" ", "").replace("[", "").replace("]", "")
        })
            .compose(RxUtils.observableApplyScheduler())
            .subscribe({
                // Questions of type 11 are committed as their sub-questions' answers. Every other
                // type commits its own answer. Entries are keyed by questionNo, so a duplicate
                // number keeps only the last answer.
                val subjectId: String? = question?.subjectId

                val userAnswer: HashMap<String, PracticeAnswer> = hashMapOf()
                if (question != null && question.questionType != 11) {
                    val answer = PracticeAnswer(question.answer, question.userAnswer, question.questionType)
                    userAnswer[question.questionNo] = answer
                } else {
                    question?.subQuestion?.forEach {
                        val answer = PracticeAnswer(it.answer, it.userAnswer, it.questionType)
                        userAnswer[it.questionNo] = answer
                    }
                }

                val bean = PracticeAnswerCommitBean(practiceId, userAnswer, lessonId, subjectId)
                // The final outcome reaches answerLiveData through commitAnswer, tagged with this
                // question's type.
                commitAnswer(bean, question?.questionType ?: 0)
            }, {
                // A failure in any single upload fails the whole zip and is reported as a failed
                // commit.
                answerLiveData.value = Pair(question?.questionType ?: 0, false)
            })
    }

    /**
     *  加载课后练习结果
     */
    fun getPracticeResultRate(params: Map<String, String>): MutableLiveData<DataWrap<PracticeResultRateBean>> {
        // A fresh holder is made per call. A null body or a failed request both become error.
        val questionsLiveData: MutableLiveData<DataWrap<PracticeResultRateBean>> = MutableLiveData()

        val observable = KcNet.getTeachingRequest().getPracticeResultRate(params)
        observable.sendKCRequest(object : RequestListener<PracticeResultRateBean> {
            override fun onSuccess(data: PracticeResultRateBean?) {
                if (data != null) {
                    questionsLiveData.value = DataWrap.normal(data)
                } else {
                    questionsLiveData.value = DataWrap.error()
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                questionsLiveData.value = DataWrap.error()
            }
        })
        return questionsLiveData
    }

    // 特训词汇数据统计
    fun getWordStatistics(params: Map<String, String>): MutableLiveData<DataWrap<SpacialWordStatistics>> {
        // This follows the same pattern as getPracticeResultRate: a null body or a failure becomes
        // error, and a non-null body becomes normal.
        val questionsLiveData: MutableLiveData<DataWrap<SpacialWordStatistics>> = MutableLiveData()

        val observable = KcNet.getTeachingRequest().getWordsStatistics(params)
        observable.sendKCRequest(object : RequestListener<SpacialWordStatistics> {
            override fun onSuccess(data: SpacialWordStatistics?) {
                if (data != null) {
                    questionsLiveData.value = DataWrap.normal(data)
                } else {
                    questionsLiveData.value = DataWrap.error()
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                questionsLiveData.value = DataWrap.error()
            }
        })
        return questionsLiveData
    }

    /**
     * This returns the shared holder, which is filled only by getPracticeNextPractice.
     */
    fun getQuestionsLiveData(): MutableLiveData<PracticeResultRateBean> {
        return questionsLiveData
    }


    // 下一套试卷
    fun getPracticeNextPractice(params: Map<String, String>): MutableLiveData<PracticeResultRateBean> {
        // This uses the same endpoint as getPracticeResultRate but writes the raw bean, or null on
        // failure, into the shared field. Every observer of getQuestionsLiveData therefore sees
        // the latest call's result.
        val observable = KcNet.getTeachingRequest().getPracticeResultRate(params)
        observable.sendKCRequest(object : RequestListener<PracticeResultRateBean> {
            override fun onSuccess(data: PracticeResultRateBean?) {
                questionsLiveData.value = data
            }

            override fun onFail(errorcode: Int, message: String?) {
                questionsLiveData.value = null
            }
        })
        return questionsLiveData
    }

    /**
     *    查询是否可以提问
     */
    fun getPracticeAskEnable(params: Map<String, String>): MutableLiveData<AskEnableEntity> {
        // A failure posts null and shows the server message as a toast when one is present;
        // without a message, no toast is shown.
        val liveData = MutableLiveData<AskEnableEntity>()
        val observable = KcNet.getTeachingRequest().getAskEnable(params)
        observable.sendKCRequest(object : RequestListener<AskEnableEntity> {
            override fun onSuccess(data: AskEnableEntity?) {
               liveData.value = data
            }

            override fun onFail(errorcode: Int, message: String?) {
                liveData.value = null
                message?.let { ToastUtils.show(msg = it) }
            }

        })
        return liveData
    }


    /**
     *
     * 获取提问链接
     *
     */
    fun getPracticeAskUrl(params: Map<String, String>): SingleLiveEvent<AskUrlEntity> {
        // The loading dialog is shown before the request and dismissed on both success and
        // failure.
        showLoadingDialog()
        val askUrlLiveData = SingleLiveEvent<AskUrlEntity>()
        val observable = KcNet.getTeachingRequest().getAskUrl(params)
        observable.sendKCRequest(object : RequestListener<AskUrlEntity> {
            override fun onSuccess(data: AskUrlEntity?) {
                dismissLoadingDialog()
                askUrlLiveData.value = data
            }

            // On failure askUrlLiveData is never set, so observers receive nothing and only the
            // toast signals the error.
            override fun onFail(errorcode: Int, message: String?) {
                val defaultMsg = "网络错误, 请重试"
                // Only errors -801 and -800 show the server's message, falling back to the default
                // when it is null. All other codes show the default text.
                when (errorcode){
                    -801, -800 ->{
                        ToastUtils.show(msg = message ?: defaultMsg)
                    }
                    else->{
                        ToastUtils.show(msg = defaultMsg)
                    }
                }
                dismissLoadingDialog()
            }

        })
        return askUrlLiveData
    }

}
