/*
 * Fallback answer card whose bottom button either advances study to the next knowledge point or
 * leaves. With a next node, it saves the current answers, shows loading and fills
 * generateQuestionList from cache or builds new questions. fillNextKnowledgeQuestions then hides
 * loading and, only inside AbsExamPagerActivity, switches the knowledge id and moves the pager on.
 * With no next node, it finishes the host, and AnswerCardActivity also reports RESULT_OK. Its
 * sub-card is SubCardFragment.
 */
package com.galtabex.library.qbank.answerCard.ui

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.bean.NodeData
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.exam.ui.AbsExamPagerActivity
import com.galtabex.library.qbank.point.vm.SubjectKnowledgePointViewModel

open class AnswerCardFragment : CardFragment() {

    /**
     * Scoped to the activity, so it is shared with other fragments of the same host.
     */
    internal val subjectKnowledgePointViewModel by lazy {
        ViewModelProviders.of(this.requireActivity())[SubjectKnowledgePointViewModel::class.java]
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        val nextNodeData = viewModel.getNextNodeData()

        requireView().findViewById<TextView>(R.id.answer_submit_tv).run {
            // A null next node means the last point, so the button offers a return to the list.
            text = if (nextNodeData == null) "返回知识点列表" else "继续学习《${nextNodeData.knowledgeName}》"
        }

        requireView().findViewById<TextView>(R.id.answer_submit_tv).setFilterClickListener {
            if (nextNodeData != null) {
                //下一个知识点
                //保存当前已完成的题目
                StudyAnswerCardFragment.saveCurrentKnowledgeIdQuestion2File()
                val activity = this.requireActivity()
                showKCLoadingDialog(activity, R.string.dialog_loading_message)

                var cacheData = BankDataRepertory.readCacheKnowledgeQuestionsFromFile(nextNodeData.knowledgeId.toString())

                // The list is cleared before addAll so the previous point's questions do not
                // remain mixed in.
                if (!cacheData.isEmpty()) {
                    //从缓存中恢复题目
                    BankDataRepertory.generateQuestionList.clear()
                    BankDataRepertory.generateQuestionList.addAll(BankDataRepertory.tmpQuestionList)
                    this.fillNextKnowledgeQuestions(nextNodeData)
                } else {
                    // The fill runs each time the build emits, bound to this fragment's lifecycle.
                    subjectKnowledgePointViewModel.buildExamQuestions(nextNodeData.knowledgeId.toString()).observe(this, Observer {

                        this.fillNextKnowledgeQuestions(nextNodeData)
                    })
                }

            } else {
                // This is the fragment's host activity. Any host other than these two ignores the
                // click.
                when (activity) {
                    is AbsExamPagerActivity -> requireActivity().finish()
                    is AnswerCardActivity -> {//从试卷内发起的，回到试卷
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    }
                }
            }
        }

        // Called after the button is wired. CardFragment re-places the sub-card here when
        // questions exist.
        showContentPage()
    }

    internal fun fillNextKnowledgeQuestions(nextNodeData: NodeData) {

        val activity = this.requireActivity()
        dismissLoadingDialog(activity)
        // The global knowledgeId is set before the pager is asked to switch. In
        // AnswerCardActivity, only the dialog is dismissed.
        if (getActivity() is AbsExamPagerActivity) {
            BankConstants.knowledgeId = nextNodeData.knowledgeId.toString()
            (getActivity() as AbsExamPagerActivity).studyModeSwitchNextKnowledge()
        }
    }

    override fun createSubFragment(): Fragment = SubCardFragment()
}
