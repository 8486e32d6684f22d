package com.galtabex.library.qbank.constant

import com.galtabex.library.base.kc.ui.AbsActivity
import com.galtabex.library.qbank.utils.readSpString

fun AbsActivity<*>.getSubjectName() = BankConstants.examName

/**
 * An intent extra wins; otherwise the saved subject name is used.
 */
fun AbsActivity<*>.getExamName(): String = intent.getStringExtra("examName")
        ?: readSpString("subject_name")

fun AbsActivity<*>.getPageFrom() = BankConstants.pageFrom

fun AbsActivity<*>.getExamType() = BankConstants.examType
