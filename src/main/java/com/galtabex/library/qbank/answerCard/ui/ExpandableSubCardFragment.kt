/*
 * Lists the child knowledge points of the NodeData passed as the "extra" argument, one expandable
 * answer-grid card per child. Clicking a row saves the current questions first. It expands the row
 * straight away when cached questions exist for that knowledge id. Otherwise it loads them through
 * the activity-scoped SubjectKnowledgePointViewModel, caches them and copies them into
 * BankDataRepertory.tmpQuestionList before expanding. Expanding collapses every other row, so at
 * most one row ends up expanded after a click.
 */
package com.galtabex.library.qbank.answerCard.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.viewmodel.NullViewModel
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.bean.AnswerGrid
import com.galtabex.library.qbank.bean.NodeData
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.point.vm.SubjectKnowledgePointViewModel

class ExpandableSubCardFragment : AbsFragment<NullViewModel>() {
    override fun getContentId() = R.layout.bank_recycleview_layout

    /**
     * Scoped to the activity, so this instance is shared with other fragments in the same
     * activity.
     */
    val subjectKnowledgePointViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(SubjectKnowledgePointViewModel::class.java)
    }

    override fun createViewModel(): NullViewModel {
        return ViewModelProviders.of(this).get(NullViewModel::class.java)
    }

    /**
     * Built lazily when delayInit sets it on the RecyclerView, after the view exists.
     */
    private val answerAdapter: SubCardAdapter by lazy {
        SubCardAdapter(requireView().findViewById(R.id.bank_recyclerview), adapterData) { position ->
            if (getNodeDataByPosition(position) == null) {
                return@SubCardAdapter
            }
            // Saves the questions of the knowledge point being left before switching to another
            // one.
            StudyAnswerCardFragment.saveCurrentKnowledgeIdQuestion2File()
            if (BankDataRepertory.readCacheKnowledgeQuestionsFromFile(getNodeDataByPosition(position)?.knowledgeId.toString()).isNotEmpty()) {
                fillingClickItemAnswerGrid(position)
            } else {
                getNodeDataByPosition(position)!!.knowledgeId.toString().let { knowledgeId ->
                    subjectKnowledgePointViewModel.buildNextKnowledgeIdQuestions(knowledgeId).observe(this, Observer {
                        if (it != null) {
                            StudyAnswerCardFragment.saveCurrentKnowledgeIdQuestion2File(it as ArrayList<Question>, knowledgeId)
                            BankDataRepertory.tmpQuestionList.clear()
                            BankDataRepertory.tmpQuestionList.addAll(it)

                            fillingClickItemAnswerGrid(position)
                        }
                    })
                }
            }
            // Runs right after the click is handled, so it can happen before a pending load
            // finishes.
            requireActivity().dismissLoadingDialog()
        }
    }

    /**
     * Read again on every access; a missing argument makes the cast throw.
     */
    private val nodeData: NodeData
        get() = arguments?.getSerializable("extra") as NodeData


    /**
     * Example: children with ids 5, 7 and 9 have totals 3, 0 and 2, and knowledgeId is "9". Row 5
     * is added collapsed with no grids, id 7 is skipped, and row 9 is added expanded with
     * generateQuestionGrids. BankConstants.knowledgeId must parse as an integer.
     */
    private val adapterData: ArrayList<ItemCardData> by lazy {
        val adapterData = ArrayList<ItemCardData>()
        nodeData.sub!!.forEach { nodeData ->
            val expanded = BankConstants.knowledgeId.toInt() == nodeData.knowledgeId
            val total = BankDataRepertory.totalMap[nodeData.knowledgeId.toString()] ?: 0
            //只添加有数据的
            if (total > 0) {
                adapterData.add(ItemCardData(nodeData, expanded,
                        if (expanded) BankDataRepertory.generateQuestionGrids else arrayListOf()))
            }
        }
        adapterData
    }

    internal fun fillingClickItemAnswerGrid(position: Int) {
        // Posted to the handler, so tmpNextKnowledgeQuestionGrids is read when the task runs, not
        // at the click.
        viewModel.handler.post {
            closeAllAndExpandByPosition(position, BankDataRepertory.tmpNextKnowledgeQuestionGrids)
        }
    }

    /**
     * Example: with three rows and position 1, row 1 expands and its items are replaced. Rows 0
     * and 2 collapse but keep their old items.
     */
    private fun closeAllAndExpandByPosition(position: Int, questionGrids: ArrayList<AnswerGrid>) {
        adapterData.forEachIndexed { index, data ->
            if (index == position) {
                data.expanded = true
                data.items.clear()
                data.items.addAll(questionGrids)
            } else {
                data.expanded = false
            }
        }
        answerAdapter.notifyDataSetChanged()
    }

    /**
     * A position outside adapterData throws IndexOutOfBoundsException.
     */
    internal fun getNodeDataByPosition(position: Int) = adapterData[position].nodeData

    override fun delayInit(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.bank_recyclerview).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.bank_recyclerview).adapter = answerAdapter
        // Nested scrolling is turned off for the list.
        requireView().findViewById<RecyclerView>(R.id.bank_recyclerview).isNestedScrollingEnabled = false
        showContentPage()
    }
}
