/*
 * Negative error code constants for the course and user cases, exposed to Java through
 * QuestionLimitResponseKt.
 */
@file:JvmName("QuestionLimitResponseKt")

package com.galtabex.classroom.model.bean

const val ERROR_CODE_COURSE = -800
const val ERROR_CODE_USER = -801
