package com.galtabex.library.qbank.point.vm

import android.os.Bundle

import com.galtabex.library.base.viewmodel.BaseViewModel
import com.galtabex.library.qbank.bean.NodeData
import com.galtabex.library.qbank.constant.BankDataRepertory

import java.io.Serializable

abstract class AbsKnowledgePointViewModel : BaseViewModel() {

    companion object {
        const val SAVE_ANSWER_RESULT_BEAN = "save_answerResultebean"
        const val SAVE_KNOWLEDGE_POINT_BEAN = "save_knowledgepointbean"

    }


    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Only the repository's knowledge point bean is written to the bundle. The cast requires
        // that bean to be Serializable or null.
        outState?.putSerializable(SAVE_KNOWLEDGE_POINT_BEAN, BankDataRepertory.knowledgePointBean as Serializable?)
    }

    abstract fun buildKnowledgeTree(pageFrom: String, examType: String)

    fun getKnowledgeList(): ArrayList<NodeData> {
        return BankDataRepertory.getKnowledgeList()
    }
}
