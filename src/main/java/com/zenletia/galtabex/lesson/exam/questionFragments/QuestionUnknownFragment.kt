package com.zenletia.galtabex.lesson.exam.questionFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zenletia.galtabex.R

/**
 * The page of a question that this version can't show: it only says so.
 */
class QuestionUnknownFragment : Fragment() {

    companion object {
        fun newInstance(): QuestionUnknownFragment = QuestionUnknownFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.after_class_exam_unknown_question_fragment, container, false)
    }
}
