/*
 * Shows the generated question grids in a five-column list. Each cell shows its number and an
 * answered or judged state, and a tap jumps the hosting activity to that question. The static
 * onCardItemClick is shared with SubCardAdapter and dispatches by activity type.
 */
package com.galtabex.library.qbank.answerCard.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.viewmodel.NullViewModel
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.bean.AnswerGrid
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.exam.ui.AbsExamPagerActivity

class SubCardFragment : AbsFragment<NullViewModel>() {

	/**
	 * This is lazy because it needs the view; delayInit touches it first, after the view exists.
	 */
	private val answerAdapter by lazy {
		val recyclerView = requireView().findViewById<RecyclerView>(R.id.bank_recyclerview)
		SimpleRecyclerViewAdapter(recyclerView, R.layout.bank_answer_card_item_layout,
			{ holder: CacheViewHolder, view: View, data: AnswerGrid, position: Int ->
				view.findViewById<TextView>(R.id.answer_exam_item_index_tv).text = "${position + 1}"
				view.findViewById<TextView>(R.id.answer_exam_item_index_tv).isSelected =
					data.checkQuestionAnswerFinished() //答案选中判断  背景色
				view.findViewById<ImageView>(R.id.answer_exam_item_index_iv).setImageLevel(
					if (data.checkQuestionAnswerFinished()) {
						// Level 1 marks an answered cell when no judgement is shown.
						1
					} else {
						0
					}
				)
				// 非测试模式且没有指定题目来源时，显示正确或错误标识
				if (!BankConstants.isTestMode && realQuestionSourceId < 0) {
					// In this branch the answered marker is replaced by a judged one: 0 for
					// uncommitted, 2 for correct, 3 for wrong. The highlight then follows
					// isCommitted instead of completion.
					view.findViewById<ImageView>(R.id.answer_exam_item_index_iv).setImageLevel(
						//  正确 v  错误 x
						if (!data.isCommitted) {
							0
						} else if (data.checkAnswerGridAgree()) {
							2 // 正确
						} else {
							3 // 错误
						}
					)
					view.findViewById<TextView>(R.id.answer_exam_item_index_tv).isSelected =
						data.isCommitted
				}

				view.findViewById<TextView>(R.id.answer_exam_item_index_tv).setOnClickListener {
					onCardItemClick(requireActivity(), position)
				}
			}
		)
	}

	/**
	 * This is read from the activity intent on every access. The value -1 means no source was
	 * given, and only then are judged markers shown.
	 */
	private val realQuestionSourceId: Int
		get() = requireActivity().intent.getIntExtra("sourceIds", -1)

	override fun getContentId(): Int {
		return R.layout.bank_recycleview_layout
	}

	override fun createViewModel(): NullViewModel {
		return ViewModelProviders.of(this).get(NullViewModel::class.java)
	}

	override fun delayInit(savedInstanceState: Bundle?) {
		requireView().findViewById<RecyclerView>(R.id.bank_recyclerview).apply {
			layoutManager = GridLayoutManager(activity, 5)
			adapter = answerAdapter
			isNestedScrollingEnabled = false
		}
		// The grids come from the shared repository, not from fragment arguments.
		answerAdapter.resetBindingDatas(BankDataRepertory.generateQuestionGrids)
		showContentPage()
	}


	companion object {

		/**
		 * An AbsExamPagerActivity gets only the position and returns early. An AnswerCardActivity
		 * also gets the knowledge id, which defaults to -1. Any other activity ignores the tap.
		 */
		fun onCardItemClick(activity: Activity, position: Int, newKnowledgeId: Int = -1) {
			(activity as? AbsExamPagerActivity)?.apply {
				switchPager(position)
				return
			}

			(activity as? AnswerCardActivity)?.apply {
				switchPager(position,newKnowledgeId)
			}
		}
	}
}
