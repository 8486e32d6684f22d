/*
 * Loads the questions and the result of a finished after-class exam. Both requests copy the same
 * three intent extras, exam_id, subject_id and user_exam_no, into a fresh map. requestQuestions()
 * feeds questionGetLiveData and requestResult() feeds resultLiveData, so nothing is fetched until
 * the matching method is called. The two flows are independent and can run in either order.
 */
package com.zenletia.galtabex.lesson.exam.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.lesson.exam.bean.ExamResultResponse
import com.zenletia.galtabex.lesson.exam.repository.AfterClassExamRepository
import com.zenletia.galtabex.lesson.purchased.bean.StageTest

class AfterClassExamResultViewModel : BaseViewModel() {
    private val repository = AfterClassExamRepository()
    val stageTest by lazy { intent?.getSerializableExtra("stage_test") as? StageTest }
    val courseId by lazy { intent?.getStringExtra("course_id") }
    val lessonId by lazy { intent?.getStringExtra("lesson_id") }
    val examId by lazy { intent?.getStringExtra("exam_id") }
    private val subjectId by lazy { intent?.getStringExtra("subject_id") }
    private val userExamNo by lazy { intent?.getStringExtra("user_exam_no") }
    private val questionGetParams = MutableLiveData<Map<String, String>>()
    private val resultParams = MutableLiveData<Map<String, String>>()
    /**
     * A missing extra becomes an empty string, so all three keys are always present in the map.
     */
    fun requestQuestions() {
        val params = HashMap<String, String>()
        params["examId"] = examId ?: ""
        params["subjectId"] = subjectId ?: ""
        params["userExamNo"] = userExamNo ?: ""
        questionGetParams.value = params
    }

    fun requestResult() {
        val params = HashMap<String, String>()
        params["examId"] = examId ?: ""
        params["subjectId"] = subjectId ?: ""
        params["userExamNo"] = userExamNo ?: ""
        resultParams.value = params
    }

    /**
     * Each new params map is passed, together with pageLiveData, to the repository's question
     * request; the two boolean flags are the same for every call made here.
     */
    val questionGetLiveData: LiveData<MutableList<Any>> = transformMultipleParamAndSplitLiveData(questionGetParams, pageLiveData, {
        repository.requestExamQuestions(it, true, false)
    })

    /**
     * switchMap drops the previous result source whenever new params are set, so only the latest
     * requestResult() call is observed.
     */
    val resultLiveData: LiveData<ExamResultResponse> = Transformations.switchMap(resultParams) {
        repository.getResult(it)
    }
}
