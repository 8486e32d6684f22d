/*
 * Base view model for knowledge point screens. Subclasses build the tree and set the page state,
 * while the node list and the bean saved on state loss both come from BankDataRepertory.
 */
package com.galtabex.library.qbank.point.vm

import android.os.Bundle

import com.galtabex.library.base.viewmodel.BaseViewModel
import com.galtabex.library.qbank.bean.NodeData
import com.galtabex.library.qbank.constant.BankDataRepertory

abstract class AbsKnowledgePointViewModel : BaseViewModel() {

    companion object {
        const val SAVE_ANSWER_RESULT_BEAN = "save_answerResultebean"
        const val SAVE_KNOWLEDGE_POINT_BEAN = "save_knowledgepointbean"

    }


    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Only the repository's knowledge point bean is written to the bundle.
        outState?.putSerializable(SAVE_KNOWLEDGE_POINT_BEAN, BankDataRepertory.knowledgePointBean)
    }

    /**
     * Each subclass fills the tree and reports page state. The collect subclass ignores both
     * arguments.
     */
    abstract fun buildKnowledgeTree(pageFrom: String, examType: String)

    /**
     * Delegates to the repository, so it reflects whatever tree a subclass has built there.
     */
    fun getKnowledgeList(): ArrayList<NodeData> {
        return BankDataRepertory.getKnowledgeList()
    }
}
