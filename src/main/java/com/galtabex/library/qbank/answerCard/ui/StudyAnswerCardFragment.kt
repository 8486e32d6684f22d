/*
 * Specialises the answer card screen for study. It hands the view model's node data to an
 * expandable sub card fragment and hides the submit button after base setup. Static helpers save
 * generated questions to a file named after the knowledge id.
 */
package com.galtabex.library.qbank.answerCard.ui

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.utils.BankRxUtils

/**
 * 答题卡页面
 */
class StudyAnswerCardFragment : AnswerCardFragment() {
	override fun createSubFragment(): Fragment {
		return ExpandableSubCardFragment().apply {
			arguments = Bundle().apply {
				// The node data travels as a Serializable argument under the key "extra".
				putSerializable("extra", this@StudyAnswerCardFragment.viewModel.getNodeData())
			}
		}
	}

	override fun delayInit(savedInstanceState: Bundle?) {
		super.delayInit(savedInstanceState)
		// 答题卡页面不需要提交按钮
		requireView().findViewById<TextView>(R.id.answer_submit_tv).setViewGone()
	}

	companion object {

		fun saveCurrentKnowledgeIdQuestion2File() {
			// 保存当前生成的题目，按当前知识点存储
			saveCurrentKnowledgeIdQuestion2File(BankDataRepertory.generateQuestionList,
				BankConstants.knowledgeId)
		}

		// 存储题目到文件中
		fun saveCurrentKnowledgeIdQuestion2File(questions: ArrayList<Question>,
												knowledgeId: String) {
			// Saving happens only outside test mode and only when the repository's generated list
			// has entries; the file name embeds the knowledge id, so each knowledge point keeps
			// its own file.
			if (!BankConstants.isTestMode && BankDataRepertory.generateQuestionList.isNotEmpty()) {
				val localDataName = String.format("file_study_exam_knowledge_id_%s", knowledgeId)
				BankRxUtils.saveBeanToFile(questions, localDataName)
			}
		}
	}
}
