/*
 * Fills each knowledge tree node's set of collected questions from the repository's collect map,
 * then reports the page state. Leaf nodes take the questions listed under their id. Parent nodes
 * get the union of their children's sets after the children are filled. Both repository beans
 * should be loaded before buildKnowledgeTree runs.
 */
package com.galtabex.library.qbank.point.vm

import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.qbank.bean.NodeData
import com.galtabex.library.qbank.constant.BankDataRepertory

class CollectKnowledgePointViewModel : AbsKnowledgePointViewModel() {


    override fun buildKnowledgeTree(pageFrom: String, examType: String) {
        buildCollectData()

        // Error only when both the tree and the collect bean are missing. Either one alone still
        // closes the dialog.
        if (BankDataRepertory.isKnowledgeEmpty() && BankDataRepertory.collectQuestionBean == null) {
            pageLiveData.value = PageLiveData.ERROR
        } else {
            pageLiveData.value = PageLiveData.CLOSE_DIALOG
        }
    }

    /**
     * 构建知识点树对应的收藏数据
     */
    fun buildCollectData() {
        if (!BankDataRepertory.isKnowledgeEmpty()) {
            buildCollectData(BankDataRepertory.knowledgePointBean!!.list)
        }
    }

    private fun buildCollectData(lst: ArrayList<NodeData>) {
        for (item in lst) {
            if (item.collectQuestionSet == null) {
                item.collectQuestionSet = HashSet()
            }
            // Every rebuild starts from an empty set, so questions no longer collected drop out.
            item.collectQuestionSet?.clear()
            // Leaf lookup keys are string ids; for example, id 12 looks up "12".
            val knowledgeId = item.knowledgeId.toString()

            if (item.sub != null) {
                // Children are filled first, so their sets are complete before the merge below.
                buildCollectData(item.sub)
                // 父节点汇总所有子节点的收藏题目
                for (subitem in item.sub!!) {
                    if (subitem.collectQuestionSet != null) {
                        subitem.parentNodeData = item
                        for (q in subitem.collectQuestionSet!!) {
                            // A question shared by two children appears once in the parent set.
                            item.collectQuestionSet?.add(q)
                        }
                    }
                }
            } else {
                if (BankDataRepertory.collectQuestionBean?.list?.keys?.contains(knowledgeId) == true) {
                    BankDataRepertory.collectQuestionBean?.list?.get(knowledgeId)?.let {
                        item.collectQuestionSet!!.addAll(it)
                    }
                }
            }

        }
    }
}
