package com.zenletia.galtabex.lesson.exam.repository

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.zenletia.galtabex.lesson.exam.bean.Question

/**
 * The answers of the running exam whose saving failed. They are sent again in one batch with
 * the next saved answer and before the exam is handed in.
 */
object ExamCommitFailManager {

    val failQuestionSet = HashSet<Question>()

    /**
     * Starts an empty record for the exam screen owner; the record is dropped with the screen.
     */
    fun init(owner: LifecycleOwner) {
        failQuestionSet.clear()
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                failQuestionSet.clear()
            }
        })
    }

    /** Keeps the latest answer of each question. */
    fun addFailQuestion(question: Question) {
        removeFailQuestion(question)
        failQuestionSet.add(question)
    }

    fun removeFailQuestion(question: Question) {
        failQuestionSet.removeAll { it.questionNo == question.questionNo }
    }

    fun clearFailQuestions() {
        failQuestionSet.clear()
    }
}
