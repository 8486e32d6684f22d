/*
 * Fetches error-question data through BankDataRepertory, folds it into the shared knowledge tree
 * in BankDataRepertory.knowledgePointBean, and reports page state through pageLiveData. Each leaf
 * gets the questions filed under its knowledge id, and each parent gets the union of its
 * children's sets. Both success paths need the tree already loaded, since a null bean throws at
 * the !!. Deleting questions refetches the data, strips the given ids and runs the same merge
 * again.
 */
package com.galtabex.library.qbank.point.vm

import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.qbank.bean.ErrorQuestionBean
import com.galtabex.library.qbank.bean.NodeData
import com.galtabex.library.qbank.bean.SimpleQuestion
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.network.BankSuperRetrofit

/**
 * 错题本知识点树的构造
 */
open class WrongBookKnowledgePointViewModel : AbsKnowledgePointViewModel() {

    /**
     * Neither parameter is used; the tree shape comes from the repository, and only error
     * questions are added to it.
     */
    override fun buildKnowledgeTree(pageFrom: String, examType: String) {
        BankDataRepertory.getErrorQuestionData(this, object : BankSuperRetrofit.RequestListener<ErrorQuestionBean> {
            override fun onSuccess(data: ErrorQuestionBean, stime: Long) {
                mergeErrorQuestion(BankDataRepertory.knowledgePointBean!!.list, data)
                pageLiveData.value = PageLiveData.CLOSE_DIALOG
            }

            override fun onFail(errorcode: Int, message: String?) {
                showError()
            }
        })
    }

    private fun showError() {
        // A set errorKnowledge flag just closes the dialog; otherwise an empty knowledge store
        // shows ERROR and a non-empty one shows EMPTY.
        if (BankDataRepertory.errorKnowledge) {
            pageLiveData.value = PageLiveData.CLOSE_DIALOG
        } else if (BankDataRepertory.isKnowledgeEmpty()) {
            pageLiveData.value = PageLiveData.ERROR
        } else {
            pageLiveData.value = PageLiveData.EMPTY
        }
    }

    /**
     * 将错题合并到每个知识点节点中，父节点汇总所有子节点的错题
     */
    private fun mergeErrorQuestion(lst: ArrayList<NodeData>, bean: ErrorQuestionBean) {
        lst.forEach {
            if (it.errorQuestionSet == null) {
                it.errorQuestionSet = hashSetOf()
            }
            // Clearing first makes the merge repeatable, so a rerun after deletions drops
            // questions that are gone from the data.
            it.errorQuestionSet?.clear()
            val knowledgeId = it.knowledgeId.toString()
            if (it.sub != null) {
                // Children are merged before this node reads their sets, so unions build bottom-up
                // through any depth and every child links back to its parent.
                mergeErrorQuestion(it.sub, bean)
                it.sub.forEach { sub ->
                    if (sub.errorQuestionSet != null) {
                        sub.parentNodeData = it
                        sub.errorQuestionSet!!.forEach { question ->
                            it.errorQuestionSet?.add(question)
                        }
                    }
                }
            } else {
                // Only leaves read the map, with the id as a string key: leaf 12 looks up "12". If
                // leaves 3 and 5 hold [q1] and [q2], their parent collects q1 and q2.
                if (bean.errorQuestion.keys.contains(knowledgeId)) {
                    bean.errorQuestion[knowledgeId]?.let {questions->
                        it.errorQuestionSet?.addAll(questions)
                    }
                }
            }
        }
    }

    /**
     * 移除所有刪除的錯題
     */
    fun removeDeleteErrorQuestionList(errorQuestionIds: ArrayList<String>) {
        BankDataRepertory.getErrorQuestionData(this,
                object : BankSuperRetrofit.RequestListener<ErrorQuestionBean> {
                    override fun onSuccess(data: ErrorQuestionBean, stime: Long) {
                        if(data.errorQuestion.isNotEmpty())
                            data.errorQuestion.forEach {
                                // The explicit iterator lets entries be removed while walking each
                                // list.
                                val mutableIterator = it.value.iterator()
                                while (mutableIterator.hasNext()) {
                                    val next = mutableIterator.next()
                                    if (errorQuestionIds.contains(next.questionId)) {
                                        mutableIterator.remove()
                                    }
                                }
                            }
                        // Re-merging rebuilds every node's set from the filtered data, so parents
                        // lose the deleted questions too.
                        mergeErrorQuestion(
                                BankDataRepertory.knowledgePointBean!!.list,
                                data)
                    }


                    override fun onFail(errorcode: Int, message: String?) {

                    }
                })
    }


}
