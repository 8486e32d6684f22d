/*
 * Pairs an applyTime string with a mutable ArrayList of PracticeQuestion items.
 */
package com.zenletia.galtabex.lesson.practice.model

import java.util.ArrayList

data class PracticeWordQuestionList(
        var applyTime: String,
        var questions: ArrayList<PracticeQuestion>
)
