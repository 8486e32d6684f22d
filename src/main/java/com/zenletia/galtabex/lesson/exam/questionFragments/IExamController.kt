/*
 * Extends the answer-sheet callbacks with what question screens ask of the exam host, such as
 * committing answers.
 */
package com.zenletia.galtabex.lesson.exam.questionFragments

import com.zenletia.galtabex.lesson.exam.bean.Question

interface IExamController : IAnswerSheetController {

    fun updateQuestionCardIndex()

    fun commitAnswer(question: Question)

    fun resetAutoPause()

    fun showGuide(): Boolean

    fun startExam()
}
