/*
 * Backs the screen that starts an after-class exam. It reads the launch extras lazily from the
 * intent. load() posts the exam id into a one-shot event, which drives the exam-info request.
 * applyExam() sends the apply request through the repository, and the reply arrives through
 * applyLiveData.
 */
package com.zenletia.galtabex.lesson.exam.vm

import androidx.lifecycle.LiveData

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.lesson.exam.bean.ExamApplyResponseBean
import com.zenletia.galtabex.lesson.exam.bean.ExamInfo
import com.zenletia.galtabex.lesson.exam.repository.AfterClassExamRepository
import com.zenletia.galtabex.lesson.purchased.bean.StageTest

class AfterClassBeginExamViewModel : BaseViewModel() {
    /**
     * Each lazy extra is read on first access, so the intent must be set by then; a missing intent
     * or extra yields null, and the null is cached.
     */
    val stageTest by lazy { intent?.getSerializableExtra("stage_test") as? StageTest }
    val courseId by lazy { intent?.getStringExtra("course_id") }
    val lessonId by lazy { intent?.getStringExtra("lesson_id") }
    private val entrance by lazy { intent?.getStringExtra("entrance") }
    private val repository = AfterClassExamRepository()
    private val mExamParams = SingleLiveEvent<String>()
    /**
     * examInfoLiveData fetches nothing until this is called; a null stageTest or examId posts null
     * as the param.
     */
    fun load() {
        mExamParams.value = stageTest?.examId
    }


    fun applyExam() {
        repository.applyExam(
            courseId
                , stageTest?.examId
                , lessonId
                , stageTest?.stageTestId
                , stageTest?.subjectId
                , entrance)
    }

    /**
     * Combines mExamParams with pageLiveData from BaseViewModel and calls getExamInfo with each
     * exam id that is emitted.
     */
    val examInfoLiveData: LiveData<ExamInfo> = transformSingleParamAndSplitLiveData(mExamParams, pageLiveData) {
        repository.getExamInfo(it)
    }

    /**
     * This is a getter, so every access returns whatever live data the repository hands out at
     * that moment.
     */
    val applyLiveData: SingleLiveEvent<ExamApplyResponseBean>
        get() = repository.getApplyLiveData()
}
