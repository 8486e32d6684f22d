/*
 * Runs chapter practice as a pager of ExamTemplateFragment pages, with an answer card fragment
 * added after the question pages. A non-negative value from autoSwitchPosition moves the pager one
 * item forward. Progress is saved on every stop.
 */
package com.galtabex.library.qbank.exam.ui.shuati

import android.os.Bundle
import androidx.lifecycle.Observer
import com.galtabex.library.qbank.answerCard.ui.ExamAnswerCardFragment
import com.galtabex.library.qbank.exam.ui.AbsExamPagerActivity

/**
 * 章节练习页
 */
open class SourceExamPagerActivity : AbsExamPagerActivity() {
    override fun createQuestionFragment() = ExamTemplateFragment()
    
    override fun initFragments() {
        super.initFragments()
        mFragments.add(ExamAnswerCardFragment())
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        viewModel.autoSwitchPosition.observe(this, Observer {
            // Null and negative values are ignored; a value of 2 switches to item 3.
            if (it != null && it >= 0) {
                switchPager(it + 1)
            }
        })
    }

    /**
     * This runs on each stop, not only on finish, so leaving the app also keeps the current item.
     */
    override fun onStop() {
        //保存答案及当前位置到文件
        viewModel.saveRealQuestionAnswerGrid2File(realQuestionSourceId, viewPagerView.currentItem)
        super.onStop()
    }

}
