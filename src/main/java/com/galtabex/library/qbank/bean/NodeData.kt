/*
 * NodeData is one node of a book/chapter/section knowledge tree that Gson fills from JSON, with
 * children in sub. The transient fields hold runtime state that is neither parsed nor serialized:
 * the expand flag, the parent link, and the sets of collected and wrong questions. Those sets are
 * turned into Question lists sorted by utime. The navigation helpers read
 * BankDataRepertory.totalMap by knowledge id, so they skip children that have no count or a zero
 * count.
 */
package com.galtabex.library.qbank.bean

import com.google.gson.annotations.SerializedName
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.qbank.constant.BankDataRepertory
import java.io.Serializable
import java.util.Comparator

/**
 * described :章节节点信息
 *
 */
data class NodeData(@SerializedName("knowledgeName") val knowledgeName: String,
                    @SerializedName("knowledgeId") val knowledgeId: Int,
                    @SerializedName("frequence") val frequence: Int,
                    @SerializedName("total") var total: Int,
                    @SerializedName("done") var done: Int,
                    @SerializedName("sub") val sub: ArrayList<NodeData>?) : Serializable {
    @Transient
    var isExpanded: Boolean = false
    @Transient
    var collectQuestionSet: HashSet<SimpleQuestion>? = null
    @Transient
    var errorQuestionSet: HashSet<SimpleQuestion>? = null
    /**
     * 父节点引用
     * */
    @Transient
    var parentNodeData: NodeData? = null

    //是否为末级节点
    fun isLowLevelNodeData(): Boolean {
        return (null == sub || sub?.size == 0)
    }

    /**
     * The level comes from how deep the parent chain goes: no parent gives "书", a parent with no
     * grandparent gives "章", and anything deeper gives "节". Gson leaves parentNodeData null, so
     * every node reads as "书" until a caller links the parents.
     */
    val nodeLevel: String get() {
        return if (null == parentNodeData) {
            "书"
        } else {
            if (parentNodeData?.parentNodeData == null) {
                "章"
            } else {
                "节"
            }
        }
    }

    fun checkItemAllowable(questionGroups: ArrayList<Question>): Boolean {
        questionGroups.forEach {
            it.knowledge.forEach {
                // This checks only positions 0, 1 and 2 of each knowledge entry and returns on the
                // first id that matches.
                if (it[0].id == this.knowledgeId || it[1].id == this.knowledgeId || it[2].id == this.knowledgeId) {
                    return true
                }
            }
        }
        return false
    }

    //从hashSet中转换
    val wrongQuestionsFromSet: ArrayList<Question> get() {
        return getQuestionsFromSet(errorQuestionSet)
    }

    val collectQuestionsFromSet: ArrayList<Question> get() {
        return getQuestionsFromSet(collectQuestionSet)
    }

    private fun getQuestionsFromSet(set: HashSet<SimpleQuestion>?): ArrayList<Question> {
        val setList: MutableList<SimpleQuestion>? = set?.toMutableList()
        val questions = ArrayList<Question>()
        if (null != setList) {
            // Sorts ascending by utime and breaks ties by questionId. For example, two entries
            // with utime 5 and ids 7 and 3 come out as 3 then 7.
            setList.sortWith(object : Comparator<SimpleQuestion> {
                override fun compare(o1: SimpleQuestion?, o2: SimpleQuestion?): Int {
                    var res = 0
                    if (o1!!.utime < o2!!.utime) {
                        res = -1
                    } else if (o1.utime == o2.utime) {
                        res = o1.questionId.compareTo(o2.questionId)
                    } else {
                        res = 1
                    }
                    return res
                }
            })
            setList!!.forEach {
                // Each rebuilt Question carries only the id, answers and cost taken from the
                // SimpleQuestion.
                val q = Question(it.questionId)
                q.answerGrid.answer = it.answers
                q.answerGrid.cost = it.cost
                questions.add(q)
            }
        }
        return questions
    }


    fun getNextNodeData(nextKnowledgeId: String): NodeData? {
        if (null == sub)
            return null
        if (sub!!.isNotEmpty()) {
            // Finds the child whose id equals nextKnowledgeId, then returns the first later
            // sibling whose totalMap count is positive. With children A, B, C where B counts 0 and
            // C counts 4, passing A's id returns C.
            for (i in 0..sub!!.size - 1) {
                if (sub[i].knowledgeId == nextKnowledgeId.toInt()) {
                    XLoggerUtils.d("aaa")
                    for (j in i + 1..sub.size - 1) {
                        val size = BankDataRepertory.totalMap.get(sub[j].knowledgeId.toString()) ?: 0
                        if (size > 0) {
                            return sub[j]
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * Looks only at this node and its direct children, and falls back to "无" when neither matches.
     */
    fun getSelfOrChildName(knowledgeId: String): String {
        if (this.knowledgeId == knowledgeId.toInt()) {
            return this.knowledgeName
        } else {
            return sub?.firstOrNull {
                it.knowledgeId == knowledgeId.toInt()
            }?.knowledgeName ?: "无"
        }
    }

    /**
     * Returns the first child with a positive count, or this node's own id if none has one. sub
     * must not be null here.
     */
    val firstConformKnowledgeId: String get() {
        sub!!.forEach {
            if ((BankDataRepertory.totalMap.get(it.knowledgeId.toString()) ?: 0) > 0) {
                return it.knowledgeId.toString()
            }
        }
        return knowledgeId.toString()
    }

}
