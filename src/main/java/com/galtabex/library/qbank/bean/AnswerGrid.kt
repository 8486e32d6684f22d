/*
 * Holds one answer to a question together with bingo, the option indices that count as correct,
 * and judges it. checkAnswerGridAgree compares the chosen indices with bingo, and getAnswerTracker
 * combines that check with a non-empty check into the label "对" or "错".
 */
package com.galtabex.library.qbank.bean

import java.io.Serializable

data class AnswerGrid(
    /**
     *  对应的题id
     */
    val questionId: String,
    /**
     * 答该题花费时间
     */
    var cost: Long = 0L,
    /**
     * 答题时考试的类型
     */
    val examType: Int,
    /**
     * 答题答案
     */
    var answer: ArrayList<Int>,
    /**
     * 答案中符合正确答案的序号数组
     */
    val bingo: ArrayList<Int>,
    /**
     * 所属知识点id
     */
    val knowledge: ArrayList<Int>,
    /**
     * 该题题龄
     */
    val sourceAge: Int,
    /**
     * 作答情况
     */
    var source: Int): Serializable {
    /**
     * 是否已提交
     */
    var isCommitted: Boolean = false

    /**
     * 检查答案是否有选择
     * @return true 有选择答案
     */
    fun checkQuestionAnswerFinished():Boolean {
        return answer.size > 0
    }

    /**
     * 获取到两个是否一致的结果
     * @return 当答案和正确选项不一致时，返回false，否则返回true
     */
    fun checkAnswerGridAgree(): Boolean {
        answer.apply {
            // Matching sizes plus every chosen index being found in bingo means the same options
            // in any order; for example [2,0] against [0,2] agrees, while [0] against [0,2] fails
            // on size.
            if (size == bingo.size) {
                for (num in this) {
                    if (!bingo.contains(num)) {
                        return false
                    }
                }
            } else {
                return false
            }
        }
        return true
    }

    /**
     * 查看当前答案的对错表述
     */
    fun getAnswerTracker(): String {
        // The non-empty check is needed because an empty answer against an empty bingo passes the
        // agreement check but should still read "错".
        return if (checkQuestionAnswerFinished() && checkAnswerGridAgree()) {
            //答对了
            "对"
        } else {
            "错"
        }
    }

}
