/*
 * Gathers one practice submission: user answers keyed by string, plus practice, lesson and subject
 * ids.
 */
package com.zenletia.galtabex.lesson.practice.model

import java.util.HashMap

/**
 * The first four arguments are required; applyTime and courseId default to null, and practiceDone
 * and spendTime default to zero.
 */
data class PracticeAnswerCommitBean(
        var practiceId: String?,
        var userAnswer: HashMap<String, PracticeAnswer>?,
        var lessonId: String?,
        var subjectId: String?,
        var applyTime: String? = null,

        var practiceDone: Int? = 0,
        var courseId: String? = null,
        var spendTime: Long? = 0
)
