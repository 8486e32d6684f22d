/*
 * Base for question fragments whose host is both AppCompatActivity and IExamController; mActivity
 * keeps its first cast, even a null one.
 */
package com.zenletia.galtabex.lesson.exam.questionFragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * 题目基础Fragment
 */
open class QuestionBaseFragment<T> : Fragment() where T : AppCompatActivity, T : IExamController {
    protected val mActivity by lazy {
        activity as? T
    }
}
