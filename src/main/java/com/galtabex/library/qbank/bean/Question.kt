/*
 * Holds one question-bank item as parsed by Gson and derives display labels for its type and
 * difficulty from the raw fields. An answer record is built on first use by any grid accessor and
 * then reused for cost and commit state. It is seeded from the id, the correct answers, the last
 * knowledge id of each path, sourceAge and the global exam type.
 */
package com.galtabex.library.qbank.bean

import com.google.gson.annotations.SerializedName
import com.galtabex.library.qbank.constant.BankConstants
import java.io.Serializable

data class Question(
        @SerializedName("questionId")
        var questionId: String = "",
        @SerializedName("questionTxt")
        val questionTxt: ArrayList<String> = ArrayList(),
        @SerializedName("questionPic")
        val questionPic: ArrayList<String> = ArrayList(),
        @SerializedName("questionType")
        val questionType: Int = 1,
        @SerializedName("analysisTxt")
        val analysisTxt: String = "",
        @SerializedName("analysisPic")
        val analysisPic: String = "",
        @SerializedName("options")
        val options: ArrayList<String> = ArrayList(),
        @SerializedName("answers")
        val answers: ArrayList<Int> = ArrayList(),
        @SerializedName("difficult")
        val difficult: Int = 0,
        @SerializedName("frequence")
        val frequence: Int = 0,
        @SerializedName("knowledge")
        val knowledge: ArrayList<ArrayList<ExamPoint>> = ArrayList(),
        @SerializedName("ctime")
        val ctime: Long = 0,
        @SerializedName("utime")
        val utime: Long = 0,
        @SerializedName("requestCount")
        var requestCount: Int = 0,
        @SerializedName("score")
        var score: Float = 0f,
        @SerializedName("questionCnt")
        val questionCnt: Int = 0,
        @SerializedName("sourceId")
        val sourceId: Int = 0,
        @SerializedName("sourceAge")
        val sourceAge: Int = 0,
        @SerializedName("sourceIndex")
        val sourceIndex: Int = 0,
        @SerializedName("sourceTxt")
        val sourceTxt: String = ""
) : Serializable {

    // Declared outside the primary constructor, so the data-class equals, hashCode and copy ignore
    // it, and a copy builds its own grid.
    private var cachedGrid: AnswerGrid? = null

    /*
       questionType 为 1 时是单选题
       */
    fun checkQuestionTypeForSingle(): Boolean {
        return questionType == 1
    }

    // Needs more than one text part and more than one picture, so two texts with one picture is
    // not compound.
    fun isCompoundQuestion(): Boolean {
        return questionPic.size > 1 && questionTxt.size > 1
    }

    // Compound is checked first and overrides questionType, and any type other than 1 is labelled
    // multiple choice.
    val questionTypeName: String get() {
        return when {
            isCompoundQuestion() -> "复合题"
            checkQuestionTypeForSingle() -> "单选题"
            else -> "多选题"
        }
    }

    // For example 33 gives 易, 50 gives 中 and 68 gives 难, and negative values also fall through to
    // 难.
    fun getDifficultStr(): String {
        return when (difficult) {
            in 0..33 -> "易"
            in 34..67 -> "中"
            else -> "难"
        }
    }

    private fun getKnowledgeInts(): ArrayList<Int> {
        val arr = arrayListOf<Int>()
        for (kn in knowledge) {
            // Takes the id of the last point in each knowledge path, so every inner list must be
            // non-empty or the indexing throws.
            arr.add(kn[kn.size - 1].id)
        }
        return arr
    }

    // Replaces the stored cost exactly as setGridCost does.
    fun addUserAnswerGridCost(cost: Long) {
        checkAnswerGridNotNull()
        cachedGrid?.cost = cost
    }

    /**
     * 设置用户答题耗时
     */
    fun setGridCost(cost: Long) {
        checkAnswerGridNotNull()
        cachedGrid?.cost = cost
    }

    fun getPreCost(): Long {
        checkAnswerGridNotNull()
        return cachedGrid?.cost ?: 0
    }

    // Builds the grid once from the current fields, so later changes to questionId or
    // BankConstants.examType never reach an existing grid.
    private fun checkAnswerGridNotNull() {
        cachedGrid ?: let {
            val examType = BankConstants.examType
            cachedGrid = AnswerGrid(questionId, 0L, examType.toInt(), arrayListOf<Int>(), answers, getKnowledgeInts(), sourceAge, 1)
        }
    }

    // The lazy build runs first, so the error branch only satisfies the nullable field type.
    val answerGrid: AnswerGrid get() {
        checkAnswerGridNotNull()
        return cachedGrid ?: error("cachedGrid 无法为空")
    }

    // Reading or setting commit state also creates the grid on first use.
    fun hasCommitted(): Boolean {
        return answerGrid.isCommitted
    }

    fun setCommitted(commit: Boolean) {
        answerGrid.isCommitted = commit
    }
}
