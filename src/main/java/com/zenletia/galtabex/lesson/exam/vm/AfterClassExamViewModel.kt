/*
 * Runs an after-class exam screen: it reads the exam identifiers from the launching intent and
 * sends each request by posting a parameter value. A switchMap on that value calls the repository,
 * so the network work runs once the exposed LiveData is observed. Each answer is saved on its own.
 * Answers whose save failed are kept in ExamCommitFailManager and retried as one batch after every
 * single save and again before finishing. Finishing calls finishExam only once that batch has come
 * back non-null. The question counts come from ExamAllQuestionsCache.
 */
package com.zenletia.galtabex.lesson.exam.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.classroom.common.showLoadingDialog
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.exam.bean.ExamBeginResponse
import com.zenletia.galtabex.lesson.exam.bean.Question
import com.zenletia.galtabex.lesson.exam.repository.AfterClassExamRepository
import com.zenletia.galtabex.lesson.exam.repository.ExamAllQuestionsCache
import com.zenletia.galtabex.lesson.exam.repository.ExamCommitFailManager
import com.zenletia.galtabex.lesson.purchased.bean.StageTest

class AfterClassExamViewModel : BaseViewModel() {

    internal val repository = AfterClassExamRepository()

    /**
     * Each extra is read lazily on first access and then kept; if intent is still null at that
     * moment, the null or default value stays for the ViewModel's lifetime.
     */
    val stageTest: StageTest? by lazy {
        intent?.getSerializableExtra("stage_test") as? StageTest
    }

    val courseId: String? by lazy {
        intent?.getStringExtra("course_id")
    }

    val lessonId: String? by lazy {
        intent?.getStringExtra("lesson_id")
    }

    val examId: String? by lazy {
        intent?.getStringExtra("exam_id")
    }

    val subjectId: String? by lazy {
        intent?.getStringExtra("subject_id")
    }

    val userExamNo: String? by lazy {
        intent?.getStringExtra("user_exam_no")
    }

    /**
     * A missing extra gives 0; only the value 1 turns on the mode flag passed to
     * requestExamQuestions.
     */
    val mMode: Int by lazy {
        intent?.getIntExtra("mode", 0) ?: 0
    }

    val mOnlyWrongQuestions: Boolean by lazy {
        intent?.getBooleanExtra("only_wrong_questions", false) ?: false
    }

    private val questionGetParams = MutableLiveData<Map<String, String>>()
    /**
     * Combines questionGetParams with pageLiveData and requests the questions with the current
     * mode flag and wrong-only flag.
     */
    val questionGetLiveData = transformMultipleParamAndSplitLiveData(questionGetParams, pageLiveData, {
        repository.requestExamQuestions(it, mMode == 1, mOnlyWrongQuestions)
    })

    private val questionStartParams = MutableLiveData<Map<String, String>>()
    val startExamLiveData: LiveData<ExamBeginResponse> = Transformations.switchMap(questionStartParams) {
        repository.startExam(it)
    }

    private val questionCommitParam = SingleLiveEvent<Question>()
    val questionSaveLiveData: LiveData<Question> = Transformations.switchMap(questionCommitParam) {
        repository.saveQuestionAnswer(courseId, lessonId, stageTest?.stageTestId, examId, subjectId, userExamNo, it)
    }

    private val batchQuestionCommitParam = SingleLiveEvent<HashSet<Question>>()
    val batchQuestionSaveLiveData: LiveData<ExamBeginResponse> = Transformations.switchMap(batchQuestionCommitParam) {
        repository.batchSaveQuestionAnswer(courseId, lessonId, stageTest?.stageTestId, examId, subjectId, userExamNo, it)
    }

    private val timingParams = SingleLiveEvent<Map<String, String>>()
    val timingLiveData: LiveData<ExamBeginResponse> = Transformations.switchMap(timingParams) {
        repository.timingExam(it)
    }

    val jumpLiveData = MutableLiveData<String>()

    private val finishExamParams = SingleLiveEvent<Map<String, String>>()
    /**
     * The loading dialog is shown when the switchMap runs for new params. With no failed answers
     * the exam is finished directly. Otherwise the failed set is batch-saved first, and finishExam
     * runs only if that result is non-null. A null result emits null, shows a warning toast and
     * closes the dialog.
     */
    val finishExamLiveData: LiveData<ExamBeginResponse> = Transformations.switchMap(finishExamParams) { finishParams ->
        showLoadingDialog()
        if (ExamCommitFailManager.failQuestionSet.isEmpty()) {
            repository.finishExam(finishParams)
        } else {
            // 如果交卷前还有未提交的题目，需要先提交一次
            Transformations.switchMap(repository.batchSaveQuestionAnswer(
                courseId, lessonId, stageTest?.stageTestId, examId, subjectId, userExamNo, ExamCommitFailManager.failQuestionSet
            )) {
                if (it != null) {
                    repository.finishExam(finishParams)
                } else {
                    SingleLiveEvent<ExamBeginResponse>().apply {
                        value = null
                        ToastUtils.show(R.drawable.ic_kc_toast_warn, "提交失败，请检查网络后重试")
                        dismissLoadingDialog()
                    }
                }
            }
        }
    }

    /**
     * A missing id is sent as an empty string instead of stopping the request; startExam and
     * timingExam build the same three-key map.
     */
    fun requestQuestions() {
        val params = hashMapOf<String, String>()
        params["examId"] = examId ?: ""
        params["subjectId"] = subjectId ?: ""
        params["userExamNo"] = userExamNo ?: ""
        questionGetParams.value = params
    }

    fun startExam() {
        val params = hashMapOf<String, String>()
        params["examId"] = examId ?: ""
        params["subjectId"] = subjectId ?: ""
        params["userExamNo"] = userExamNo ?: ""
        questionStartParams.value = params
    }

    fun saveQuestionAnswer(question: Question?) {
        // Returns without saving if any id or the question is null; an empty-string id still
        // passes this check.
        if (examId == null || subjectId == null || userExamNo == null || question == null) {
            return
        }
        questionCommitParam.value = question
        // 提交时从失败数据中移除，再重试其余失败的题目
        ExamCommitFailManager.removeFailQuestion(question)
        // The question was removed from the failed set before this call, so the batch retry never
        // resends the answer just posted.
        saveFailQuestions()
    }

    fun saveFailQuestions() {
        if (ExamCommitFailManager.failQuestionSet.isEmpty()) {
            return
        }
        // Posts the manager's set object itself, so the batch holds whatever failed questions the
        // set contains at that moment.
        batchQuestionCommitParam.value = ExamCommitFailManager.failQuestionSet
    }

    /**
     * Returns the answered and unanswered counts as first and second, read from the cache at call
     * time.
     */
    fun getQuestionNumStatePair(): Pair<Int, Int> {
        return Pair(ExamAllQuestionsCache.done, ExamAllQuestionsCache.undo)
    }

    fun timingExam() {
        val params = hashMapOf<String, String>()
        params["examId"] = examId ?: ""
        params["subjectId"] = subjectId ?: ""
        params["userExamNo"] = userExamNo ?: ""
        timingParams.value = params
    }

    fun finishExam() {
        val params = hashMapOf<String, String>()
        params["courseId"] = courseId ?: ""
        params["lessonId"] = lessonId ?: ""
        // stageTestId为null时，此字段不参与接口请求
        stageTest?.stageTestId?.let {
            params["stageTestId"] = it
        }
        params["examId"] = examId ?: ""
        params["subjectId"] = subjectId ?: ""
        params["userExamNo"] = userExamNo ?: ""
        finishExamParams.value = params
    }

}
