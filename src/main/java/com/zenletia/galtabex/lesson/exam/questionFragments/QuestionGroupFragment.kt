/*
 * Shows the heading page for one group of exam questions. newInstance stores a section id in the
 * arguments. Once the view is inflated, onViewCreated reads the id back and looks the group up in
 * ExamAllQuestionsCache. It then fills the title and description TextViews with the group's part
 * name and directions, converted from HTML.
 */
package com.zenletia.galtabex.lesson.exam.questionFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtabex.library.base.utils.htmlStr
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.exam.AfterClassExamActivity
import com.zenletia.galtabex.lesson.exam.repository.ExamAllQuestionsCache

/**
 * Instances are created through newInstance, which stores the section id in the arguments; the
 * public no-arg constructor lets the fragment manager recreate the fragment.
 */
class QuestionGroupFragment constructor() : QuestionBaseFragment<AfterClassExamActivity>() {
    companion object {
        const val KEY_SECTION_ID = "section_id"
        /**
         * A null sectionId is stored and read back as null and passed unchanged to
         * findGroupBySectionId.
         */
        fun newInstance(sectionId: String?): QuestionGroupFragment {
            val fragment = QuestionGroupFragment()
            val args = Bundle()
            args.putSerializable(KEY_SECTION_ID, sectionId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.after_class_exam_group_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sectionId = arguments?.getString(KEY_SECTION_ID)
        val groups = ExamAllQuestionsCache.findGroupBySectionId(sectionId)
        // The safe calls mean that a missing group, part name or directions text leaves the view
        // with null text instead of throwing.
        view.findViewById<TextView>(R.id.title).text = groups?.partName?.htmlStr()
        view.findViewById<TextView>(R.id.description).text = groups?.directions?.txt?.htmlStr()
    }

}
