/*
 * Turns the view model's question list into one fragment per question and pages through them, with
 * the exam name as the title. On create the fragments are built before the pager is set up. When
 * the content page is shown, the boot guide overlay is offered, and its callback sets the title
 * and then calls the timer hook. Subclasses supply the per-question fragment and may override
 * startTimer. On destroy, the view model saves the applied question ids before the base teardown
 * runs.
 */
package com.galtabex.library.qbank.analyze.base

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galtabex.library.base.kc.ui.AbsViewPagerActivity
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.analyze.vm.AbsQuestionViewPagerViewModel
import com.galtabex.library.qbank.constant.examName
import com.galtabex.library.qbank.exam.ui.AbsExamPagerActivity
import com.galtabex.library.qbank.utils.BankTools
import com.galtabex.library.qbank.utils.readSpBoolean

abstract class AbsQuestionViewPagerActivity<V: AbsQuestionViewPagerViewModel> : AbsViewPagerActivity<V>() {

    protected var saveCostTime = 0L

    /**
     * Inflated on first access into rootViewGroup; exam pager activities get the exam tip layout,
     * every other subclass gets the analysis tip layout.
     */
    protected val bootGuideView: ViewGroup by lazy { getViewByResourceId(if (this is AbsExamPagerActivity) R.layout.bank_exam_pager_tip_layout else R.layout.bank_analyze_question_tip_layout, rootViewGroup) as ViewGroup }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragments are built first so that initViewPager is set up with the full list.
        initFragments()
        initViewPager()
        typeNameTextView.text = examName
    }

    override fun initFragments() {
        // Cleared first so a repeated call does not duplicate pages; each fragment receives its
        // index under "position" and its question under "extra", the keys the question fragment
        // reads back.
        mFragments.clear()
        viewModel.questionLists.forEachIndexed { index, question ->
            val fragment = createQuestionFragment()
            val bundle = Bundle()
            bundle.putInt("position", index)
            bundle.putSerializable("extra", question)
            fragment.arguments = bundle
            mFragments.add(fragment)
        }
    }

    override fun getTitleStr(): String?
        = examName


    private fun checkBootGuideView(): Boolean {
        // The lambda handed to BankTools sets the title and then calls startTimer; showContentPage
        // ignores the returned Boolean.
        return BankTools.showBootGuideView(rootViewGroup, bootGuideView, "exam_boot_guide_%s") {
            checkExamActivityAndSetNewTitle()
            startTimer()
        }
    }

    /**
     * Returns whether this is an exam pager; exams show a zero time string only when
     * checkClickTime is true and an empty title otherwise, while other activities use getTitleStr.
     */
    protected fun checkExamActivityAndSetNewTitle(): Boolean {
        return (this is AbsExamPagerActivity).also {
            if (it) {
                setNewTitle(if (checkClickTime()) BankTools.secToTime(0) else "")
            } else {
                setNewTitle(getTitleStr())
            }
        }
    }

    fun checkClickTime(): Boolean {
        // Reads the preference whose key is the guide key pattern formatted with "2".
        return readSpBoolean("exam_boot_guide_%s".format("2"))
    }

    /**
     * No-op hook for subclasses, run from the boot guide callback.
     */
    open fun startTimer() {

    }

    abstract fun createQuestionFragment(): Fragment

    override fun showContentPage() {
        super.showContentPage()
        checkBootGuideView()
    }

    override fun onDestroy() {
        // Saved before super.onDestroy so the view model is still in use when it writes.
        viewModel.saveAppliedQuestionIds()
        super.onDestroy()
    }

    val sourceType: Int
        get() =  intent.getIntExtra("source", -1)

}
