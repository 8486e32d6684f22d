/*
 * Holds a tree of NodeData knowledge points and fills it in place from answer results. buildData
 * walks it depth-first, so each parent's error set becomes the union of its children's. mergeDone
 * and mergeTotal overwrite per-node counts from id-keyed maps, and each returns this for chaining.
 */
package com.galtabex.library.qbank.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KnowledgePointBean(
        @SerializedName("list")
        val list: ArrayList<NodeData>,
        @SerializedName("stime") var stime: Long
) : Serializable {
    fun buildData(bean: AnswerResultBean? = null): KnowledgePointBean {
        buildSubData(list, bean)
        return this
    }

    private fun buildSubData(lst: ArrayList<NodeData>, bean: AnswerResultBean?) {
        lst.forEach {
            // Created first so the safe-call adds below never skip this node.
            if (it.errorQuestionSet == null) {
                it.errorQuestionSet = hashSetOf()
            }
            it.isExpanded = false
            val knowledgeId = "${it.knowledgeId}"
            // Ids are matched as strings, e.g. knowledgeId 12 looks up key "12"; a missing key or
            // null bean gives 0.
            val done = bean?.done?.get(knowledgeId) ?: 0
            it.done = done
            val sub = it.sub
            if (sub != null) {
                // Children are built before merging, so each child set already holds its
                // grandchildren's questions: leaves 5 {q1} and 6 {q2} give parent {q1, q2}.
                buildSubData(sub, bean)

                sub.forEach { subNode ->
                    if (subNode.errorQuestionSet != null) {
                        //子节点关联父节点
                        subNode.parentNodeData = it
                        //子节点的错题加到父节点
                        subNode.errorQuestionSet!!.forEach { childErrorQuestion ->
                            it.errorQuestionSet?.add(childErrorQuestion)
                        }
                    }
                }
            } else {
                // Only nodes with no sub list take questions from the bean; the node is kept
                // because the inner lambda rebinds it.
                val node = it
                bean.let { it ->
                    it?.errorQuestion?.keys?.let { keys ->
                        if (keys.contains(knowledgeId)) {
                            it.errorQuestion?.get(knowledgeId)?.let { questions ->
                                node.errorQuestionSet?.addAll(questions.map { q -> SimpleQuestion(q.answers, q.questionId, q.utime, q.cost) })
                            }
                        }
                    }
                }
            }
        }
    }

    fun mergeDone(map: HashMap<String, Int>): KnowledgePointBean {
        mergeDone(list, map)
        return this
    }

    /**
     * A missing id resets done to 0 rather than keeping the old value, at every level.
     */
    private fun mergeDone(sub: ArrayList<NodeData>, map: HashMap<String, Int>) {
        var id: String
        sub.forEach {
            id = "${it.knowledgeId}"
            val done = map[id] ?: 0
            it.done = done
            it.sub?.let {
                mergeDone(it, map)
            }
        }
    }

    fun mergeTotal(map: HashMap<String, Int>): KnowledgePointBean {
        mergeTotal(list, map)
        return this
    }

    /**
     * Same walk as mergeDone, writing total instead.
     */
    private fun mergeTotal(sub: ArrayList<NodeData>, map: HashMap<String, Int>) {
        var id: String
        sub.forEach {
            id = "${it.knowledgeId}"
            val total = map[id] ?: 0
            it.total = total
            it.sub?.let {
                mergeTotal(it, map)
            }
        }
    }
}
