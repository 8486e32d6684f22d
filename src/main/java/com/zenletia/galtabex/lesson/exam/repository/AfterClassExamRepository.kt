/*
 * Wraps the after-class exam network calls. Each method builds a request with
 * KcNet.getTeachingRequest(), sends it with KCSuperRetrofit.sendKCRequest, and turns the listener
 * callbacks into a LiveData value for the caller. Most methods create a new SingleLiveEvent on
 * each call and return it before any response arrives. applyExam is the exception: it posts to the
 * single applyLiveData, which callers reach through getApplyLiveData. Question groups are
 * flattened by modifyGroupQuestions, and in analysis mode they can come from
 * ExamAllQuestionsCache, which each non-empty server load refills.
 */
package com.zenletia.galtabex.lesson.exam.repository

import androidx.lifecycle.LiveData
import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.classroom.common.showLoadingDialog
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.kc.ToastUtils
import com.zenletia.common.removeLastP
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.lesson.exam.bean.Answer
import com.zenletia.galtabex.lesson.exam.bean.BatchQuestionSaveRequest
import com.zenletia.galtabex.lesson.exam.bean.ExamApplyResponseBean
import com.zenletia.galtabex.lesson.exam.bean.ExamBeginResponse
import com.zenletia.galtabex.lesson.exam.bean.ExamInfo
import com.zenletia.galtabex.lesson.exam.bean.ExamQuestionGroup
import com.zenletia.galtabex.lesson.exam.bean.ExamResultResponse
import com.zenletia.galtabex.lesson.exam.bean.Question
import com.zenletia.galtabex.lesson.exam.bean.QuestionSaveRequest
import com.zenletia.galtabex.lesson.purchased.bean.ExamApplyBean

/**
 * 课后组卷的考试Repo
 */
class AfterClassExamRepository {
    /**
     * One event shared by every applyExam call on this instance. It is set only on success, so a
     * failed apply shows a toast and gives observers no new value.
     */
    private val applyLiveData = SingleLiveEvent<ExamApplyResponseBean>()
    fun getApplyLiveData(): SingleLiveEvent<ExamApplyResponseBean> {
        return applyLiveData
    }

    /**
     * 申请考试接口
     */
    fun applyExam(
        courseId: String?, examId: String?, lessonId: String?, stageTextId: String?,
        subjectId: String?, entrance: String?,
    ) {
        val examApplyBean = ExamApplyBean(courseId, examId, lessonId, stageTextId, subjectId, entrance)

        //获取观察对象
        val requestCall = KcNet.getTeachingRequest().applayExam(examApplyBean)
        // The dialog shown here is dismissed in both onSuccess and onFail, so it closes whether
        // the apply succeeds or fails.
        showLoadingDialog()
        //开始发送网络请求
        KCSuperRetrofit.sendKCRequest(requestCall, object : RequestListener<ExamApplyResponseBean> {
            override fun onSuccess(data: ExamApplyResponseBean?) {
                // A null response body is posted as is.
                applyLiveData.value = data
                dismissLoadingDialog()
            }

            override fun onFail(errorcode: Int, errormsg: String?) {
                dismissLoadingDialog()
                ToastUtils.show(R.drawable.ic_kc_toast_warn, "组卷失败")
            }

        })
    }

    /**
     * 获取考试信息
     */
    fun getExamInfo(examId: String): LiveData<DataWrap<ExamInfo>> {
        val dataWrap = SingleLiveEvent<DataWrap<ExamInfo>>()

        val requestCall = KcNet.getTeachingRequest().getExamInfo(examId)
        KCSuperRetrofit.sendKCRequest(requestCall, object : RequestListener<ExamInfo> {
            override fun onSuccess(data: ExamInfo?) {
                // A null body on success becomes an empty wrap, not an error. Only onFail produces
                // DataWrap.error().
                if (data != null) {
                    dataWrap.value = DataWrap.normal(data)
                } else {
                    dataWrap.value = DataWrap.empty<ExamInfo>(data)
                }
            }

            override fun onFail(errorcode: Int, errormsg: String?) {
                //错误时设置数据
                setError()
            }

            private fun setError() {
                dataWrap.value = DataWrap.error()
            }

        })

        return dataWrap
    }

    /**
     * 请求考试的题目列表
     */
    fun requestExamQuestions(params: Map<String, String>, isAnalysis: Boolean, isOnlyWrongQuestion:Boolean): SingleLiveEvent<DataWrap<MutableList<Any>>> {
        val dataWrap = SingleLiveEvent<DataWrap<MutableList<Any>>>()

        // Only analysis mode reads the cache. Answering mode always requests from the server.
        if (isAnalysis) {
            val oldQuestions = ExamAllQuestionsCache.getQuestions(isOnlyWrongQuestion)
            //如果有试题缓存，直接使用
            if (oldQuestions.isNullOrEmpty()) {
                requestExamQuestionsFromServer(params, dataWrap, isAnalysis)
            } else {
                // Cached groups go through modifyGroupQuestions again, so every question's
                // isShowAnalysis is reset to true. The value is set before this method returns.
                val dataList = modifyGroupQuestions(oldQuestions, isAnalysis)
                dataWrap.value = DataWrap.normal(dataList)
            }
        } else {
            requestExamQuestionsFromServer(params, dataWrap, isAnalysis)
        }

        return dataWrap
    }

    private fun requestExamQuestionsFromServer(params: Map<String, String>,
                                               dataWrap: SingleLiveEvent<DataWrap<MutableList<Any>>>,
                                               isAnalysis: Boolean) {
        //获取网络请求对象
        val requestCall =
            if (isAnalysis) {
                // The isAnalysis flag chooses between the analysis endpoint and the plain question
                // endpoint; both return the same group list type.
                KcNet.getTeachingRequest().getExamAnalysisQuestions(params)
            } else {
                KcNet.getTeachingRequest().getExamQuestions(params)
            }
        KCSuperRetrofit.sendKCRequest(requestCall, object : RequestListener<ArrayList<ExamQuestionGroup>> {
            override fun onSuccess(data: ArrayList<ExamQuestionGroup>?) {
                // A null list and an empty list are both treated as errors here. This differs from
                // getExamInfo, where a null body is posted as empty.
                if (!data.isNullOrEmpty()) {
                    // The cache is written only after a non-empty load and before the groups are
                    // modified. Later analysis calls then read this data instead of sending a
                    // request.
                    ExamAllQuestionsCache.setQuestions(data)
                    val dataList = modifyGroupQuestions(data, isAnalysis)
                    dataWrap.value = DataWrap.normal(dataList)
                } else {
                    setError()
                }
            }

            override fun onFail(errorcode: Int, errormsg: String?) {
                setError()
            }

            private fun setError() {
                dataWrap.value = DataWrap.error()
            }

        })
    }

    /**
     * Example: group A has directions text and questions q1 and q2, and group B has no directions
     * and question q3. Answering mode gives [A, q1, q2, q3]; analysis mode gives [q1, q2, q3].
     */
    private fun modifyGroupQuestions(data: List<ExamQuestionGroup>, isAnalysis: Boolean): ArrayList<Any> {
        val dataList: ArrayList<Any> = ArrayList()

        // 将考试及试题信息 拆分为 题目组和题目
        data.forEach {
            // Groups are added as header items only outside analysis mode, and only when their
            // directions text is non-empty. Each header comes right before its own questions.
            if (!isAnalysis && !it.directions?.txt.isNullOrEmpty()) {
                dataList.add(it)
            }
            // Groups whose questions are null or empty add nothing to the list.
            it.questions?.let { list ->
                if (list.isNotEmpty()) {
                    list.forEach { question ->
                        // 统一处理后台返回数据的末尾多余的<p/>
                        question.title?.txt = question.title?.txt?.removeLastP()

                        question.analysis?.txt = question.analysis?.txt?.removeLastP()
                        // The flag is written onto the question objects themselves, and the same
                        // is done for their sub-questions below.
                        question.isShowAnalysis = isAnalysis

                        // 对子题做相同处理
                        question.subQuestion?.forEach { sq ->
                            sq.title?.txt = sq.title?.txt?.removeLastP()

                            sq.analysis?.txt = sq.analysis?.txt?.removeLastP()
                            sq.isShowAnalysis = isAnalysis
                        }
                    }
                    dataList.addAll(list)
                }

            }
        }

        return dataList
    }

    /**
     * 开始考试
     */
    fun startExam(params: Map<String, String>): SingleLiveEvent<ExamBeginResponse> {
        val liveData = SingleLiveEvent<ExamBeginResponse>()

        //获取网络请求对象
        val requestCall = KcNet.getTeachingRequest().startExam(params)
        KCSuperRetrofit.sendKCRequest(requestCall, object : RequestListener<ExamBeginResponse> {
            override fun onSuccess(data: ExamBeginResponse?) {
                // On success the response is posted; on failure null is posted, so observers must
                // handle a null value.
                liveData.value = data
            }

            override fun onFail(errorcode: Int, errormsg: String?) {
                liveData.value = null
            }

        })

        return liveData
    }

    /**
     * 批量保存答案
     */
    fun batchSaveQuestionAnswer(
            courseId: String?, lessonId: String?,
            stageTextId: String?,
            examId: String?,
            subjectId: String?,
            userExamNo: String?,
            question: HashSet<Question>?
    ): LiveData<ExamBeginResponse?> {
        // Each question in the set adds one Answer built from its userAnswer and questionNo. A
        // null set still sends a request with an empty answer list.
        val answerList: ArrayList<Answer> = ArrayList()
        question?.forEach {
            val answer = Answer(it.userAnswer, it.questionNo)
            answerList.add(answer)
        }

        val batchQuestionSaveRequest = BatchQuestionSaveRequest(
                answerList,
                examId,
                null,
                subjectId,
                null,
                userExamNo,
                courseId,
                lessonId,
                stageTextId
        )
        val liveData = SingleLiveEvent<ExamBeginResponse?>()

        //获取网络请求对象
        val requestCall = KcNet.getTeachingRequest().batchSaveQuestion(batchQuestionSaveRequest)
        KCSuperRetrofit.sendKCRequest(requestCall, object : RequestListener<ExamBeginResponse> {
            override fun onSuccess(data: ExamBeginResponse?) {
                liveData.value = data
                // 存储成功清除记录
                ExamCommitFailManager.clearFailQuestions()
            }

            override fun onFail(errorcode: Int, errormsg: String?) {
                liveData.value = null
            }

        })

        return liveData
    }

    /**
     * 保存答案
     */
    fun saveQuestionAnswer(
        courseId: String?, lessonId: String?,
        stageTextId: String?,
        examId: String?,
        subjectId: String?,
        userExamNo: String?,
        question: Question?
    ): SingleLiveEvent<Question?> {
        val questionSaveRequest = QuestionSaveRequest(
            null, examId,
            question?.questionNo, subjectId,
            question?.userAnswer, userExamNo,
            courseId, lessonId, stageTextId
        )
        // Snapshot of the answer at send time, so the failure callback can tell whether the user
        // changed it since; a null answer becomes an empty string.
        val answerStr = question?.userAnswer ?: ""
        val currentAnswer = String(answerStr.toByteArray())

        val liveData = SingleLiveEvent<Question?>()

        //获取网络请求对象
        val requestCall = KcNet.getTeachingRequest().saveQuestion(questionSaveRequest)
        KCSuperRetrofit.sendKCRequest(requestCall, object : RequestListener<ExamBeginResponse> {
            override fun onSuccess(data: ExamBeginResponse?) {
                // Success posts null. A non-null value from this event therefore means a save
                // failed.
                liveData.value = null
            }

            override fun onFail(errorcode: Int, errormsg: String?) {
                // Example: the user changes answer A to B before the failed request for A returns.
                // userAnswer is now B, which does not equal the snapshot A, so nothing is posted.
                // A null question or a null userAnswer never equals the snapshot either.
                if (question?.userAnswer == currentAnswer) {
                    liveData.value = question
                }
            }

        })

        return liveData
    }

    /**
     * 完成考试
     */
    fun finishExam(params: Map<String, String>): SingleLiveEvent<ExamBeginResponse> {
        val liveData = SingleLiveEvent<ExamBeginResponse>()

        //获取网络请求对象
        val requestCall = KcNet.getTeachingRequest().finishExam(params)
        KCSuperRetrofit.sendKCRequest(requestCall, object : RequestListener<ExamBeginResponse> {
            override fun onSuccess(data: ExamBeginResponse?) {
                liveData.value = data
                // This method never shows the loading dialog itself; it dismisses it on both
                // outcomes.
                dismissLoadingDialog()
            }

            override fun onFail(errorcode: Int, errormsg: String?) {
                // On failure nothing is posted, so observers only see the toast.
                ToastUtils.show(R.drawable.ic_kc_toast_warn, "提交失败，请检查网络后重试")
                dismissLoadingDialog()
            }

        })

        return liveData
    }

    /**
     * 计时
     */
    fun timingExam(params: Map<String, String>): SingleLiveEvent<ExamBeginResponse> {
        val liveData = SingleLiveEvent<ExamBeginResponse>()

        //获取网络请求对象
        val requestCall = KcNet.getTeachingRequest().timingExam(params)
        KCSuperRetrofit.sendKCRequest(requestCall, object : RequestListener<ExamBeginResponse> {
            override fun onSuccess(data: ExamBeginResponse?) {
                liveData.value = data
            }

            // A failed timing call leaves the returned event unset.
            override fun onFail(errorcode: Int, errormsg: String?) {
            }

        })

        return liveData
    }



    /**
     * 获取考试结果
     */
    fun getResult(params: Map<String, String>): SingleLiveEvent<ExamResultResponse?> {

        val liveData = SingleLiveEvent<ExamResultResponse?>()

        //获取网络请求对象
        val requestCall = KcNet.getTeachingRequest().getExamResult(params)
        KCSuperRetrofit.sendKCRequest(requestCall, object : RequestListener<ExamResultResponse> {
            override fun onSuccess(data: ExamResultResponse?) {
                liveData.value = data
            }

            override fun onFail(errorcode: Int, errormsg: String?) {
                // On failure null is posted, the same as a null response body on success.
                liveData.value = null
            }

        })

        return liveData
    }

}
