package com.galtabex.library.qbank.constant

import com.galtabex.library.base.kc.ui.AbsActivity
import com.galtabex.library.qbank.utils.readSpString

fun AbsActivity<*>.getSubjectName(activity: AbsActivity<*> = this) = BankConstants.examName

/**
 * An intent extra wins; otherwise the saved subject name is used.
 */
fun AbsActivity<*>.getExamName(activity: AbsActivity<*> = this): String = activity.intent.getStringExtra("examName")
        ?: readSpString("subject_name")

fun AbsActivity<*>.getPageFrom(activity: AbsActivity<*> = this) = BankConstants.pageFrom

fun AbsActivity<*>.getExamType(activity: AbsActivity<*> = this) = BankConstants.examType

/**
 * The subject and exam names read as properties: the same values as getSubjectName and getExamName.
 */
val AbsActivity<*>.subjectName: String get() = getSubjectName()

val AbsActivity<*>.examName: String get() = getExamName()
