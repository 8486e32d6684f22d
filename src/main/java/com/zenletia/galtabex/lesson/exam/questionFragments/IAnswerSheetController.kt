/*
 * Host callbacks the answer sheet uses to jump to questions and finish.
 */
package com.zenletia.galtabex.lesson.exam.questionFragments

interface IAnswerSheetController {

    fun jumpTo(questionNo: String)

    fun finishExam()
}
